/*
 * Instruction step that sits between the connect-to-power step and the wait-for-start step. The
 * primary button moves on to ElsaRioWaitForStartFragment and back returns to
 * ElsaRioConnectToPowerFragment, each as a new instance.
 */
package app.elsario;

import android.os.Bundle;
import android.view.View;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import app.presenter.BluetoothHelper;

import flow.FlowAnimationFragment;

public class PressPowerButtonFragment extends FlowAnimationFragment {
    ElsaRioNokiaActivity activity;
    BluetoothHelper gatewayState;

    public PressPowerButtonFragment() {
        super(
                R.string.elsaRio_pressButton_title,
                R.string.elsaRio_pressButton_info,
                R.raw.router_setup_press_power_button,
                R.drawable.fallback_gateway_press_power,
                R.string.next,
                R.string.empty_string,
                R.string.elsaRio_pressButton_content_description
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be set before onResume registers the back listener; lifecycle order ensures this
        // because onViewCreated runs first.
        activity = (ElsaRioNokiaActivity) getActivity();
        setPrimaryClickListener(view1 -> goToSecondStep(view1));
    }

    @Override
    public void onResume() {
        super.onResume();

        activity.setBackClickListener(() -> goToFirstStep());
    }

    private void goToSecondStep(View view) {
        activity.showFragment(new ElsaRioWaitForStartFragment());
    }

    private void goToFirstStep() {
        activity.showFragment(new ElsaRioConnectToPowerFragment());
    }
}
