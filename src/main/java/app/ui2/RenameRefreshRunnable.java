/*
 * Last UI step after a rename and router refresh, run on the UI thread. It hides connectionOverlay
 * and restores touch, then reloads the device only on success.
 */
package app.ui2;

import android.view.View;

import com.valsaro.homeisq.R;

class RenameRefreshRunnable implements Runnable
{
    final RenameRefreshTask task;

    RenameRefreshRunnable(RenameRefreshTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        // All done
        task.callback.fragment.connectionOverlay.setVisibility(View.GONE);
        task.callback.fragment.setInputEnabled(true);

        if (task.error != null){
            CustomDialogFragment.show2(task.callback.fragment.activity, R.string.deviceDetail_reloadFailed, R.string.ok);
        }
        else
        {
            // Refresh the device.
            task.callback.fragment.device = task.callback.fragment.presenter.getRouterStatus(task.callback.fragment.mac);
        }
        // Outside the else, so even a failed reload resets the name view from the device already
        // held.
        task.callback.fragment.bindDeviceDetails();
    }
}
