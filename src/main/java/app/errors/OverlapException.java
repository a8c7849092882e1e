package app.errors;

/**
 * A schedule overlaps one that is already set.
 */
public class OverlapException extends Exception {
}
