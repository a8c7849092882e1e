/*
 * Handles the reply to the connection request from enableConnection. On error it shows a failure
 * dialog and unlocks the screen. On success it keeps the lock and asks the presenter for fresh
 * router info, passing an EnableRefreshTask to finish.
 */
package app.ui2;

import android.view.View;

import app.network.StringCallback;

import com.valsaro.homeisq.R;

class EnableCallback extends StringCallback
{
    final DeviceDetailFragment fragment;

    EnableCallback(DeviceDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if (error != null)
        {
            // Error
            CustomDialogFragment.show2(fragment.activity, R.string.deviceDetail_parentalControlFailed, R.string.ok);
            fragment.connectionOverlay.setVisibility(View.GONE);
            fragment.setInputEnabled(true);
        }
        else
        {
            // Success, now attempt to refresh the page.
            fragment.presenter.requestRouterInfo(new EnableRefreshTask(this));
        }
    }
}
