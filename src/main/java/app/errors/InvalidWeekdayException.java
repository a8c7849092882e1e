package app.errors;

/**
 * A schedule edit did not name exactly one weekday.
 */
public class InvalidWeekdayException extends Exception {
}
