package app.errors;

/**
 * The gateway's band value could not be read.
 */
public class BandParseException extends Exception {
}
