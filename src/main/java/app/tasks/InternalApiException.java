/*
 * Wraps a cause as an ApiException whose error code is always -100.
 */
package app.tasks;

public class InternalApiException extends ApiException {
   public InternalApiException(Throwable cause) {
      super(cause);
   }

   public final int getErrorCode() {
      return -100;
   }
}
