/*
 * Handles the reply to the rename request from applyDeviceName. On error it shows a failure
 * dialog, rebinds so the edited name reverts to the stored device's name, hides the overlay and
 * unlocks input. On success it requests router info with a RenameRefreshTask.
 */
package app.ui2;

import android.view.View;

import app.network.StringCallback;

import com.valsaro.homeisq.R;

class RenameCallback extends StringCallback
{
    final DeviceDetailFragment fragment;

    RenameCallback(DeviceDetailFragment fragment)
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
            fragment.bindDeviceDetails(); // reset the name to the current value
            fragment.connectionOverlay.setVisibility(View.INVISIBLE);
            fragment.setInputEnabled(true);
        }
        else
        {
            // Success, now attempt to refresh the page.
            fragment.presenter.requestRouterInfo(new RenameRefreshTask(this));
        }
    }
}
