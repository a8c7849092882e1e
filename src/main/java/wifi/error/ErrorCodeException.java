/*
 * A wifi error that carries an integer code alongside its message; Lombok generates getCode() for
 * the code.
 */
package wifi.error;

import lombok.Getter;

public class ErrorCodeException extends WifiException {
    @Getter private final int code;

    public ErrorCodeException(int code, String error) {
        super(error);
        this.code = code;
    }

    public ErrorCodeException(int code, String error, Throwable cause) {
        super(error,cause);
        this.code = code;
    }
}
