package app.presenter;

import app.status.cell.CellStatus;

/**
 * The runner sets error and status, then calls run(). Status stays null when there is none.
 */
public abstract class StatusCallback implements Runnable {
    protected Exception error = null;
    protected CellStatus status;

    public void setError(Exception error) {
        this.error = error;
    }

    public void setStatus(CellStatus status) {
        this.status = status;
    }
}
