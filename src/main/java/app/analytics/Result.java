/*
 * Holds either a value or an error, and each getter throws IllegalStateException when its side is
 * null, so callers check hasError first.
 */
package app.analytics;

public class Result<T> {
    public Result(Throwable error) {
        this.error = error;
    }

    public Result(T value) {
        this.value = value;
    }

    public boolean hasError() {
        return error != null;
    }

    public Throwable getError() {
        if (error == null) {
            throw new IllegalStateException("error is null");
        }

        return error;
    }

    /**
     * A Result built with a null value has neither side set, so both getters throw.
     */
    public T getValue() {
        if (value == null) {
            throw new IllegalStateException("value is null");
        }

        return value;
    }

    Throwable error;
    T value;
}
