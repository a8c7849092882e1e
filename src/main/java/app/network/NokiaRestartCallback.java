package app.network;

/**
 * Result of a Nokia gateway reboot request (NokiaRestartTask): the runner sets error, then calls
 * run(). A TaskResult so the task can fill it like the other Nokia callbacks.
 */
public abstract class NokiaRestartCallback extends TaskResult {
}
