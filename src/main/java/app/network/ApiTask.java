package app.network;

import android.os.AsyncTask;

import app.hsi.NokiaApi;

/**
 * One Nokia gateway request run in the background. doInBackground returns the reply body and sets
 * error; on the main thread an error goes to the error handler when one is set, otherwise the
 * callback gets error and result, then runs. copy() makes a fresh task for a retry.
 */
public abstract class ApiTask<T> extends AsyncTask<NokiaApi, Void, T> {
    protected TaskResult callback;
    protected Exception error;

    private TaskResult errorHandler;

    public abstract ApiTask<T> copy();

    public TaskResult getCallback() {
        return callback;
    }

    public void setErrorHandler(TaskResult errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    protected void onPostExecute(T result) {
        super.onPostExecute(result);

        if (error != null && errorHandler != null) {
            errorHandler.setError(error);
            errorHandler.run();
            return;
        }

        callback.setError(error);
        callback.setResult(result);
        callback.run();
    }
}
