package app.errors;

/**
 * The server answered with a status outside 200 to 299.
 */
public class HttpStatusException extends Exception {
}
