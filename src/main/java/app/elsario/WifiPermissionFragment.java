/*
 * A Wi-Fi permission step built on FlowAnimationFragment whose primary button moves on to
 * ConnectingWifiFragment without requesting anything, while back returns to
 * PressPowerButtonFragment. activity is cached in onViewCreated, and onResume and the click
 * handler use it after that.
 */
package app.elsario;

import android.os.Bundle;
import android.view.View;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import flow.FlowAnimationFragment;

public class WifiPermissionFragment extends FlowAnimationFragment {

    ElsaRioNokiaActivity activity;

    public WifiPermissionFragment() {
        super(R.string.wifiConnection_wifiPermission_title,
                R.string.wifiConnection_wifiPermission_info,
                R.raw.router_setup_wifi_permission,
                R.drawable.fallback_wifi_permission,
                R.string.next,
                R.string.empty_string);
    }

    /**
     * Back-button target set in onResume, returning to the power-button step.
     */
    private void goToWifiConnection() {
        activity.showFragment(new PressPowerButtonFragment());
    }

    /**
     * Bound to the primary button; it opens ConnectingWifiFragment with false, the same fallback
     * the Bluetooth screen uses.
     */
    private void onSkipClicked(View v) {
        activity.showFragment(ConnectingWifiFragment.newInstance(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.updateContentVisibility(true);
        // Restored on every resume, so back keeps pointing at the power-button step after
        // returning here.
        activity.setBackClickListener(() -> goToWifiConnection());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (ElsaRioNokiaActivity) getActivity();
        setPrimaryClickListener(this::onSkipClicked);
    }
}
