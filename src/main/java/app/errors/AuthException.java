package app.errors;

/**
 * The gateway refused the credentials.
 */
public class AuthException extends Exception {
}
