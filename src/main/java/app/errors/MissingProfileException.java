package app.errors;

/**
 * The device has no parental control profile.
 */
public class MissingProfileException extends Exception {
}
