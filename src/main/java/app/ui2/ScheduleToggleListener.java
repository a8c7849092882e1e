/*
 * Click handler for the follow-schedule switch. It locks the screen with overlay and sends the
 * device's MAC and the flag fixed at construction to setDeviceBlocked; ScheduleCallback finishes
 * the request.
 */
package app.ui2;

import android.view.View;

class ScheduleToggleListener implements View.OnClickListener {
    final DeviceDetailFragment fragment;
    final boolean following;

    ScheduleToggleListener(DeviceDetailFragment fragment, boolean following)
    {
        this.fragment = fragment;
        this.following = following;
    }

    @Override
    public void onClick(View v)
    {
        fragment.overlay.setVisibility(View.VISIBLE);
        fragment.setInputEnabled(false);
        fragment.presenter.setDeviceBlocked(fragment.device.getDeviceMac(), following, new ScheduleCallback(this));
    }
}
