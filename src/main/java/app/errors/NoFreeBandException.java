package app.errors;

/**
 * No free network slot is left on a band.
 */
public class NoFreeBandException extends Exception {
}
