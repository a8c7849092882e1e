package app.errors;

/**
 * A gateway or backend API call failed; code is the HTTP status when there was one, else 0.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException() {
        this(0);
    }

    public ApiException(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
