/*
 * Base unchecked exception, built from either a message or a cause; each concrete subclass must
 * supply a numeric error code.
 */
package app.tasks;

public abstract class ApiException extends RuntimeException {
    public ApiException(String message) {
        super(message);
    }

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public abstract int getErrorCode();
}
