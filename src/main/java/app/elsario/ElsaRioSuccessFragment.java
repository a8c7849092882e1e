/*
 * Closing screen of the setup flow. FlowAnimationFragment shows the success title, text and
 * animation, with a drawable as fallback. Done opens the home activity and finishes the setup
 * activity. Back leads to the admin-password change screen.
 */
package app.elsario;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.HomeActivity;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import flow.FlowAnimationFragment;

public class ElsaRioSuccessFragment extends FlowAnimationFragment {
    ElsaRioNokiaActivity activity;

    public ElsaRioSuccessFragment() {
        super(
                R.string.elsaRio_success_title,
                R.string.elsaRio_success_info,
                R.raw.router_setup_success,
                R.drawable.fallback_gateway_success,
                R.string.done,
                R.string.empty_string
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured here because onCreateView runs before both onResume and the Done listener,
        // which read it.
        activity = (ElsaRioNokiaActivity) getActivity();
        return inflater.inflate(R.layout.flow_screens_animation_alt, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Configure navigation
        activity.setBackClickListener(new Runnable() {
            @Override
            public void run() {
                activity.showFragment(new ChangeAdminPasswordFragment());
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Finish activity when user is ready
        setPrimaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity.getApplicationContext(), HomeActivity.class));
                // Finishing removes the setup activity from the back stack, so pressing back on
                // the home screen does not return to this flow.
                activity.finish();
            }
        });
    }
}
