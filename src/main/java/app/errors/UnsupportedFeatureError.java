package app.errors;

/**
 * The connected gateway lacks the feature the request needs.
 */
public class UnsupportedFeatureError extends Exception {
}
