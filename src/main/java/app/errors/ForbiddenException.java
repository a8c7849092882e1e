package app.errors;

/**
 * The gateway forbade the request.
 */
public class ForbiddenException extends Exception {
}
