/*
 * Success screen for a gateway that is already set up. The primary button and the back action both
 * send the user home through the activity. It inflates the alternative animation layout in place
 * of the superclass view.
 */
package app.elsario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import flow.FlowAnimationFragment;

public class GatewayAlreadySetupFragment extends FlowAnimationFragment {
    ElsaRioNokiaActivity activity;

    public GatewayAlreadySetupFragment() {
        super(
                R.string.elsaRio_gatewayAlreadySetup_title,
                R.string.elsaRio_gatewayAlreadySetup_info,
                R.raw.router_setup_success,
                R.drawable.fallback_gateway_success,
                R.string.done,
                R.string.empty_string
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured in onCreateView, earlier than in the other flow screens, so it is ready before
        // onViewCreated attaches the listeners.
        activity = (ElsaRioNokiaActivity) getActivity();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.flow_screens_animation_alt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setPrimaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.goHome();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        activity.setBackClickListener(new Runnable() {
            @Override
            public void run() {
                activity.goHome();
            }
        });
    }
}
