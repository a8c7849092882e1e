package app.errors;

/**
 * The gateway returned no parental control information.
 */
public class MissingParentalInfoException extends Exception {
}
