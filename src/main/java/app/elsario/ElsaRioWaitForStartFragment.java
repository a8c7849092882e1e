/*
 * Waiting screen shown while the gateway starts up, with a two-minute countdown on the primary
 * button. The timer is created in onViewCreated and cancelled in onDestroyView, so it never
 * outlives the view whose button it updates. The primary button opens the check-status screen with
 * its flag false. The other two buttons open explainer dialogs. Back returns to the
 * connect-to-power step.
 */
package app.elsario;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import app.presenter.BluetoothHelper;
import app.ui.BaseFragment;
import ui.explainer.WaitForStartMoreInfoDialog;
import ui.explainer.WaitForStartSkipDialog;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ElsaRioWaitForStartFragment extends BaseFragment {

    ElsaRioNokiaActivity activity;

    Button primaryBtn, secondaryBtn, skipBtn;

    BluetoothHelper connectionStatus;

    /**
     * Kept in a field only so onDestroyView can cancel it. A running CountDownTimer keeps firing
     * on its own otherwise.
     */
    private CountDownTimer countDownTimer;

    private void goToPowerStep() {
        activity.showFragment(new ElsaRioConnectToPowerFragment());
    }

    private void goToCheckStatus(View view) {
        // Passing false makes back on the check-status screen move forward to this screen rather
        // than pop.
        activity.showFragment(ElsaRioCheckStatusFragment.newInstance(false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (ElsaRioNokiaActivity) getActivity();
        return inflater.inflate(R.layout.fragment_router_setup_wait_for_start, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        primaryBtn = view.findViewById(R.id.elsaRio_waitForGateway_primaryBtn);
        secondaryBtn = view.findViewById(R.id.elsaRio_waitForGateway_secondaryBtn);
        skipBtn = view.findViewById(R.id.elsaRio_waitForGateway_skipBtn);

        // Configure navigation
        activity.setBackClickListener(() -> goToPowerStep());
        primaryBtn.setOnClickListener(
                view1 -> goToCheckStatus(view1)
        );

        secondaryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WaitForStartMoreInfoDialog.newInstance(ElsaRioWaitForStartFragment.class.getSimpleName()).show(activity.getSupportFragmentManager(), "ElsaRioWaitForStartInfoExplainerFragment");
            }
        });

        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WaitForStartSkipDialog.newInstance(ElsaRioWaitForStartFragment.class.getSimpleName()).show(activity.getSupportFragmentManager(), "WaitForStartSkipExplainer");
            }
        });

        // Count down two minutes on the primary button
        countDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long l) {
                // Formats the remaining milliseconds as minutes and zero-padded seconds. For
                // example, 95000 ms gives 1 minute and 95 - 60 = 35 seconds, shown as "1:35".
                String timeLeft = String.format(
                        Locale.getDefault(),
                        "%d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(l),
                        TimeUnit.MILLISECONDS.toSeconds(l) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))
                );

                primaryBtn.setText(timeLeft);
            }

            @Override
            public void onFinish() {
                // The fragment may not be visible when the timer ends. isVisible() keeps getString,
                // which throws once the fragment is detached, from running then.
                if (isVisible()) {
                    primaryBtn.setText(getString(R.string.next));
                    // Enabled again when the countdown ends, whatever state the layout gave the
                    // button.
                    primaryBtn.setEnabled(true);
                }
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops later ticks from writing to a button whose view is gone. Clearing the
        // field makes a repeated call do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }
}
