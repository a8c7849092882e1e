/*
 * Final placement check: confirms the gateway gets good signal before setup finishes. The primary
 * button disables every button and asks the injected SignalController for a reading. The callback
 * then does one of three things: it starts signal monitoring and opens the finished-setup
 * activity, shows the poor-signal screen, or falls back to the home activity. Each valid reading
 * is also passed to the ElsaRioController. Both controllers must be set before the primary button
 * is pressed. onPause and onResume re-enable the buttons so they are usable again when the user
 * returns.
 */
package app.elsario;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.FinishedSetupActivity;
import com.valsaro.homeisq.activity.HomeActivity;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;
import com.valsaro.homeisq.fragments.first_time_flow_shared.PoorSignalStrengthFragment;

import app.analytics.ElsaRioController;
import app.presenter.SignalController;
import app.presenter.StatusCallback;
import app.ui.BaseFragment;
import app.ui2.ContactSupportDialog;
import ui.explainer.SignalStrengthSkipDialog;

import java.util.Arrays;

public class ElsaRioGoodSpotFragment extends BaseFragment {
    ElsaRioNokiaActivity activity;

    // Used for signal check
    SignalController signalChecker;
    ElsaRioController signalMonitor;

    /**
     * Found in onViewCreated. setButtonsEnabled dereferences all three, so it needs the view to
     * exist.
     */
    Button primaryBtn, secondaryBtn, skipBtn;

    private void onPrimaryClick(View view) {
        setButtonsEnabled(false);
        checkSignalAndProceed();
    }

    private void onSecondaryClick(View view) {
        ContactSupportDialog.newInstance(getClass().getSimpleName()).show(activity.getSupportFragmentManager(), "ContactSupportDialogFragment");
    }

    private void onSkipClick(View view) {
        SignalStrengthSkipDialog.newInstance(getClass().getSimpleName()).show(activity.getSupportFragmentManager(), "PoorSignalSkipExplainer");
    }

    /**
     * Locks the activity-level buttons and this screen's three together, so no second check can
     * start while one is running.
     */
    private void setButtonsEnabled(boolean value) {
        activity.setButtonsEnabled(value);

        // Update child-level buttons too
        primaryBtn.setEnabled(value);
        secondaryBtn.setEnabled(value);
        skipBtn.setEnabled(value);
    }

    private void checkSignalAndProceed() {
        StatusCallback callback = new StatusCallback() {
            @Override
            public void run() {
                // An error, a missing status or a tech status of "no service" in any letter case
                // all lead to the home activity branch.
                if (error == null &&
                        status != null &&
                        !status.getTechStatus().equalsIgnoreCase("no service")) {
                    // Levels 5, 4 and 3 count as good. A level of 2 is reported as weak (second
                    // argument true) and leads to the poor-signal screen.
                    boolean signalGood = Arrays.asList(5, 4, 3).contains(status.getSignalLevel());

                    // Fire event
                    signalMonitor.setSignalStrength(status.getSignalLevel(), !signalGood);

                    if (signalGood) {
                        // Signal is good, start signal monitoring
                        signalChecker.startSignalMonitor();

                        // Launch Finish Setup Activity
                        Intent intent = new Intent(activity.getApplicationContext(), FinishedSetupActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        // Re-enabled before leaving so the buttons work if the user comes back to
                        // this screen.
                        setButtonsEnabled(true);

                        // Show poor signal view
                        PoorSignalStrengthFragment poorSignalFragment = new PoorSignalStrengthFragment();
                        // Passes the reading so the poor-signal screen can show it. The back
                        // handler below opens that screen without any reading.
                        poorSignalFragment.setSignalInfo(status);
                        activity.showFragment(poorSignalFragment);
                    }
                } else {
                    // Launch Home Activity in case of error or no service
                    Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        };

        signalChecker.loadSignal(callback);
    }

    private void showPoorSignalScreen() {
        activity.showFragment(new PoorSignalStrengthFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_router_setup_good_spot, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        setButtonsEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reassigned on every resume, as in onViewCreated, before the back listener and
        // setButtonsEnabled use it.
        activity = (ElsaRioNokiaActivity) getActivity();

        // Configure navigation
        activity.setBackClickListener(() -> showPoorSignalScreen());
        setButtonsEnabled(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        activity = (ElsaRioNokiaActivity) getActivity();

        // Configure buttons
        primaryBtn = view.findViewById(R.id.elsaRio_animation_primaryBtn);
        primaryBtn.setOnClickListener(view1 -> onPrimaryClick(view1));

        secondaryBtn = view.findViewById(R.id.elsaRio_animation_secondaryBtn);
        secondaryBtn.setOnClickListener(view1 -> onSecondaryClick(view1));

        skipBtn = view.findViewById(R.id.elsaRio_animation_skipBtn);
        skipBtn.setOnClickListener(view1 -> onSkipClick(view1));
    }
}
