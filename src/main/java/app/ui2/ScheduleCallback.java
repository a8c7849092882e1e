/*
 * Handles the reply to the request sent by ScheduleToggleListener. On error it shows the error
 * with CustomDialogFragment, hides overlay and restores touch. On success it leaves the lock in
 * place and requests router info with a ScheduleRefreshTask.
 */
package app.ui2;

import android.view.View;

import app.network.StringCallback;

class ScheduleCallback extends StringCallback
{
    final ScheduleToggleListener listener;

    ScheduleCallback(ScheduleToggleListener l)
    {
        this.listener = l;
    }

    @Override
    public void run()
    {
        if (error != null)
        {
            // Handle the error
            new CustomDialogFragment().showError(error, listener.fragment.getContext());
            listener.fragment.overlay.setVisibility(View.GONE);
            listener.fragment.setInputEnabled(true);
        }
        else
        {
            // Update the local device list, before refreshing the device we're viewing.
            listener.fragment.presenter.requestRouterInfo(new ScheduleRefreshTask(this));
        }
    }
}
