package app.errors;

/**
 * Another network already has this Wi-Fi name.
 */
public class DuplicateSsidException extends Exception {
}
