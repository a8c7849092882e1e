package app.heartbeat;

/**
 * Marker for the components that take part in heartbeats; the controller gets the set of them.
 */
public interface CallDialogFragment {
}
