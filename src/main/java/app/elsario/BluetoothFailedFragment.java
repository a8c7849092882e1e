/*
 * Failure screen shown after the Bluetooth connection to the gateway fails. It hides the back
 * button and offers two ways on. The primary button retries over Wi‑Fi with a
 * ConnectingWifiFragment not marked as coming from a Wi‑Fi suggestion, and back skips ahead to the
 * status check.
 */
package app.elsario;

import android.os.Bundle;
import android.view.View;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import flow.FlowFailureFragment;

public class BluetoothFailedFragment extends FlowFailureFragment {
    ElsaRioNokiaActivity activity;

    public BluetoothFailedFragment() {
        super(
                R.string.elsaRio_bluetoothFailed_title,
                R.string.elsaRio_bluetoothFailed_info,
                R.string.next,
                R.string.empty_string
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assigned here rather than in onResume; onViewCreated runs first, so the back listener
        // registered in onResume never sees a null activity.
        activity = (ElsaRioNokiaActivity) requireActivity();
        activity.setBackButtonVisible(false);

        // Creates a fresh ConnectingWifiFragment on each press, with fromWifiSuggestion set to
        // false.
        setPrimaryClickListener(view1 -> goToWifiStep(view1));
    }

    @Override
    public void onResume() {
        super.onResume();

        activity.setBackClickListener(() -> goToNextStep());
    }

    // Private methods.
    private void goToWifiStep(View view) {
        activity.showFragment(ConnectingWifiFragment.newInstance(false));
    }

    private void goToNextStep() {
        activity.showFragment(ElsaRioCheckStatusFragment.newInstance(false));
    }
}
