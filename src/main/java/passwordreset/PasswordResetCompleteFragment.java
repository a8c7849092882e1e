package passwordreset;

import android.os.Bundle;
import android.view.View;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ForgotPasswordActivity;

import flow.FlowAnimationFragment;

/**
 * Shown once the PIN is accepted and the admin password is back to the default printed on the
 * gateway. Next asks for that default password.
 */
public class PasswordResetCompleteFragment extends FlowAnimationFragment {
    ForgotPasswordActivity activity;

    public PasswordResetCompleteFragment() {
        super(
                R.string.pinReset_complete_title,
                R.string.pinReset_complete_info,
                R.raw.router_setup_success,
                R.drawable.fallback_gateway_success,
                R.string.next,
                R.string.empty_string
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (ForgotPasswordActivity) getActivity();
        activity.setBackButtonVisible(Boolean.FALSE);

        setPrimaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showFragment(new DefaultPasswordFragment());
            }
        });
    }
}
