package app.errors;

/**
 * The Nokia gateway's settings reply could not be read, or the settings are missing.
 */
public class NokiaSettingsParser extends Exception {
}
