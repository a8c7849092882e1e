package app.errors;

/**
 * The Nokia gateway's status reply could not be read.
 */
public class NokiaStatusParser extends Exception {
}
