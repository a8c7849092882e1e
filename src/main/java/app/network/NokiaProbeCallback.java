package app.network;

import app.gateway.ResultCallback;

/**
 * Result of a gateway probe during detection: the prober sets success and error, then calls run.
 */
public abstract class NokiaProbeCallback extends ResultCallback {
}
