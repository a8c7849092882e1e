package app.errors;

/**
 * No list entry has the given index.
 */
public class InvalidIndexException extends Exception {
}
