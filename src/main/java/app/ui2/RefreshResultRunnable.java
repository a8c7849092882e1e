/*
 * Applies a finished device request on the UI thread, reading error and result from the
 * DevicesPollTask and updating its fragment's views directly.
 */
package app.ui2;

import android.util.Log;
import android.view.View;

import com.valsaro.homeisq.model.DeviceList;

import app.ui.DeviceListAdapter;

class RefreshResultRunnable implements Runnable {

    final DevicesPollTask pollTask;

    RefreshResultRunnable(DevicesPollTask task) {
        pollTask = task;
    }

    @Override
    public void run() {

        // On error, a "ButtonPressed" result listener is registered before the error dialog is
        // shown; only when that result arrives does it log the press, stop refreshing and swap the
        // spinner for the table, so the screen keeps its loading state until then.
        if (pollTask.error != null) {
            Log.d("DevicesFragment", "Error going to populate dialog" + pollTask.error);

            pollTask.fragment.getParentFragmentManager().setFragmentResultListener("ButtonPressed",
                    pollTask.fragment, (requestKey, result)-> {
                        pollTask.fragment.settings.logApiFailOkClicked();
                        pollTask.refreshLayout.setRefreshing(false);
                        pollTask.fragment.progressSpinner.setVisibility(View.INVISIBLE);
                        pollTask.fragment.deviceTable.setVisibility(View.VISIBLE);
                    });

            CustomDialogFragment dialog = CustomDialogFragment.newInstance(true);
            dialog.showError(pollTask.error, pollTask.fragment.getContext());
        }
        else {
            if (pollTask.fragment.getView() != null && pollTask.result != null) {

                // The adapter is created once, on the first successful result, and reused
                // afterwards.
                if (pollTask.fragment.deviceAdapter == null)
                {
                    pollTask.fragment.deviceAdapter = new DeviceListAdapter(
                            pollTask.fragment.getView().getContext(), new DeviceList());
                }

                pollTask.fragment.deviceList.setAdapter(pollTask.fragment.deviceAdapter);
                pollTask.fragment.showDevices(pollTask.result);
                pollTask.fragment.setupItemClick();
            }

            // Refresh indicator and spinner are cleared even when the view or result is null.
            pollTask.refreshLayout.setRefreshing(false);
            pollTask.fragment.progressSpinner.setVisibility(View.INVISIBLE);
            pollTask.fragment.deviceTable.setVisibility(View.VISIBLE);
        }
    }
}
