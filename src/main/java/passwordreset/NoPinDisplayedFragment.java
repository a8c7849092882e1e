package passwordreset;

import android.os.Bundle;
import android.view.View;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ForgotPasswordActivity;

import flow.FlowFailureFragment;

/**
 * Help for when no PIN appears on the gateway display. Trying again requests a new PIN; back
 * returns to the reset instructions.
 */
public class NoPinDisplayedFragment extends FlowFailureFragment {
    ForgotPasswordActivity activity;

    public NoPinDisplayedFragment() {
        super(
                R.string.pinReset_noPinDisplayed_title,
                R.string.pinReset_noPinDisplayed_info,
                R.string.pinReset_noPinDisplayed_tryAgain,
                R.string.empty_string
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (ForgotPasswordActivity) getActivity();

        // PinResetFragment requests a new PIN each time its view is created.
        setPrimaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showFragment(new PinResetFragment());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        activity.setBackClickListener(new Runnable() {
            @Override
            public void run() {
                activity.showFragment(new ForgotPasswordStepTwoFragment());
            }
        });
    }
}
