/*
 * Setup screen that tells the user to connect the gateway to power. FlowAnimationFragment supplies
 * the layout, texts, image and two buttons from the constructor's resource ids. The primary button
 * moves forward to the wait-for-start screen and the secondary one opens a power-button explainer.
 * Back picks its target from the host activity's state: the QR scanner, or for manual entry the
 * join-network or admin-password screen.
 */
package app.elsario;

import android.os.Bundle;
import android.view.View;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import app.presenter.BluetoothHelper;
import flow.FlowAnimationFragment;
import ui.explainer.PowerButtonLocationExplainerDialog;

public class ElsaRioConnectToPowerFragment extends FlowAnimationFragment {
    ElsaRioNokiaActivity activity;

    BluetoothHelper connectionStatus;

    public ElsaRioConnectToPowerFragment() {
        super(
                R.string.elsaRio_connectToPower_title,
                R.string.elsaRio_connectToPower_info,
                -1,
                R.drawable.ic_connect_to_power,
                R.string.next,
                R.string.elsaRio_connectToPower_explainer,
                R.string.elsaRio_connectToPower_imageDescription
        );
    }

    /**
     * fragmentView is not used; only the dialog's name and the power-button drawable are passed.
     */
    private void showPowerButtonExplainer(View fragmentView, View view) {
        PowerButtonLocationExplainerDialog.newInstance(getClass().getSimpleName(), R.drawable.ic_power_button_location).show(activity.getSupportFragmentManager(), "PowerButtonLocationExplainer");
    }

    private void openNextScreen() {
        if (activity.isManualEntry()) {
            // For manual entry, isLegacyAndroid chooses JoinNetworkFragment over
            // AdminPasswordFragment.
            activity.showFragment(activity.isLegacyAndroid() ? new JoinNetworkFragment() : new AdminPasswordFragment());
        } else {
            activity.showFragment(new QrScannerFragment());
        }
    }

    private void openWaitForStart(View view) {
        activity.showFragment(new ElsaRioWaitForStartFragment());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Configure navigation
        activity.setBackClickListener(() -> openNextScreen());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned here, before onResume sets the back listener that reads it.
        activity = (ElsaRioNokiaActivity) getActivity();
        setPrimaryClickListener(view1 -> openWaitForStart(view1));
        // The explainer's name comes from this fragment's class.
        setSecondaryClickListener(view1 -> showPowerButtonExplainer(view, view1));
    }
}
