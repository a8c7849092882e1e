package app.presenter;

import app.status.cell.SortableEntry;

import java.util.List;

/**
 * The runner sets error and the networks found, then calls run().
 */
public abstract class GatewayStatusCallback implements Runnable {
    protected Exception error = null;
    protected List<SortableEntry> networks;

    public void setError(Exception error) {
        this.error = error;
    }

    public void setNetworks(List<SortableEntry> networks) {
        this.networks = networks;
    }
}
