package app.errors;

/**
 * The Nokia gateway's Wi-Fi list reply could not be read.
 */
public class NokiaWlanParser extends Exception {
}
