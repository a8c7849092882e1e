package app.errors;

/**
 * The Nokia gateway's device info reply could not be read.
 */
public class NokiaInfoParser extends Exception {
}
