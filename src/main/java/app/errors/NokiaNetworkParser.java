package app.errors;

/**
 * The Nokia gateway's network reply could not be read.
 */
public class NokiaNetworkParser extends Exception {
}
