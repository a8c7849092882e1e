package app.errors;

/**
 * The Nokia gateway's account or login reply could not be read.
 */
public class NokiaAccountParser extends Exception {
}
