/*
 * Completion hook for the router refresh after a schedule change; it does its work directly in run
 * rather than posting a runnable. When done is false it hides overlay and restores touch. It then
 * either shows the error or reloads the device by mac and rebinds. When done is true nothing
 * happens.
 */
package app.ui2;

import android.view.View;

import app.presenter.CompletionTask;

class ScheduleRefreshTask extends CompletionTask
{
    final ScheduleCallback handler;

    ScheduleRefreshTask(ScheduleCallback handler)
    {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        if (!done)
        {
            // No longer needed
            handler.listener.fragment.overlay.setVisibility(View.GONE);
            handler.listener.fragment.setInputEnabled(true);

            // Handle errors
            if (error != null)
            {
                new CustomDialogFragment().showError(error, handler.listener.fragment.getContext());
            }
            else
            {
                // Get the new updated device, and rebind
                handler.listener.fragment.device = handler.listener.fragment.presenter.getRouterStatus(handler.listener.fragment.mac);
                handler.listener.fragment.bindDeviceDetails();
            }
        }
    }
}
