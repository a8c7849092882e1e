package app.errors;

/**
 * The gateway could not carry out the operation.
 */
public class OperationFailedException extends Exception {
}
