package app.parcel;

import java.util.Arrays;
import java.util.Objects;

/**
 * Null-safe equality and hashing for the equals and hashCode of value classes.
 */
public final class EqualityHelper {
    private EqualityHelper() {
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int hash(Object[] values) {
        return Arrays.hashCode(values);
    }
}
