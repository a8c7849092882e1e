/*
 * Completion hook for the router refresh started by EnableCallback. It posts EnableRefreshRunnable
 * to the UI thread only while the fragment is visible and done is false; otherwise it does
 * nothing.
 */
package app.ui2;

import app.presenter.CompletionTask;

class EnableRefreshTask extends CompletionTask
{
    final EnableCallback callback;

    EnableRefreshTask(EnableCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // We are now done with devices
        if (callback.fragment.isVisible() && !done)
        {
            callback.fragment.activity.runOnUiThread(new EnableRefreshRunnable(this));
        }
    }
}
