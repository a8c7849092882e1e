package app.errors;

/**
 * The gateway locked the admin account after failed sign-ins.
 */
public class AccountLockedException extends Exception {
}
