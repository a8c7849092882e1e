/*
 * Completion hook for the router refresh started by RenameCallback; it posts RenameRefreshRunnable
 * to the UI thread only while the fragment is visible and done is false.
 */
package app.ui2;

import app.presenter.CompletionTask;

class RenameRefreshTask extends CompletionTask
{
    final RenameCallback callback;

    RenameRefreshTask(RenameCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // We are now done with devices
        if (callback.fragment.isVisible() && !done)
        {
            callback.fragment.activity.runOnUiThread(new RenameRefreshRunnable(this));
        }
    }
}
