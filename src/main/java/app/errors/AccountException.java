package app.errors;

/**
 * A password reset request was refused or made too soon.
 */
public class AccountException extends Exception {
}
