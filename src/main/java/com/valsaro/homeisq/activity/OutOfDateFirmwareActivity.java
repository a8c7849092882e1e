/*
 * Keeps the current step in one int that both buttons read. showStep changes it, swaps that step's
 * fragment into the holder and relabels the buttons, while on recreation only the saved step and
 * the labels are restored. The primary button walks the steps forward one at a time. The restart
 * step hides that button, so the flow leaves that step only through the public onRestartTimeout or
 * onStatusCheckFailed. Each exit in this class starts the next activity and finishes this one.
 */
package com.valsaro.homeisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.valsaro.homeisq.R;

import app.presenter.RebootTimerApi;
import app.ui2.AlmostThereFragment;
import app.ui2.FirmwareSkipExplainerDialog;
import app.ui2.GatewayUpdateFragment;
import app.ui2.PleaseReadFragment;
import app.ui2.RestartingGatewayFragment;
import app.ui2.SuccessUpToDateFragment;

/**
 * Gateway firmware update, in steps: the update notice (which may be skipped for a day), two
 * instruction screens, the restart countdown and the "up to date" screen. The step fragments only
 * show content; the two buttons below them belong to this activity.
 */
public class OutOfDateFirmwareActivity extends BaseActivity {

    /**
     * Step numbers in the order the primary button walks them; the number is what gets saved under
     * "firmwareUpdateStep".
     */
    private static final int STEP_UPDATE = 0;
    private static final int STEP_PLEASE_READ = 1;
    private static final int STEP_ALMOST_THERE = 2;
    private static final int STEP_RESTARTING = 3;
    private static final int STEP_SUCCESS = 4;

    RebootTimerApi rebootTimerApi;

    private Button primaryButton;
    private Button secondaryButton;
    private int step = STEP_UPDATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_of_date_firmware);
        // getSupportActionBar() returns null when the theme has no action bar, hence the check.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        primaryButton = findViewById(R.id.firmwareUpdate_primaryBtn);
        primaryButton.setOnClickListener(this::onPrimaryClicked);
        secondaryButton = findViewById(R.id.firmwareUpdate_secondaryBtn);
        secondaryButton.setOnClickListener(this::onSecondaryClicked);

        // After recreation the fragment manager restores the step's fragment itself.
        if (savedInstanceState != null) {
            // This calls updateButtons rather than showStep, since showStep would swap in a fresh
            // fragment over the restored one.
            step = savedInstanceState.getInt("firmwareUpdateStep", STEP_UPDATE);
            updateButtons();
        } else {
            showStep(STEP_UPDATE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("firmwareUpdateStep", step);
    }

    private void onPrimaryClicked(View view) {
        // STEP_RESTARTING has no case because its primary button is gone.
        switch (step) {
            case STEP_UPDATE:
                showStep(STEP_PLEASE_READ);
                break;
            case STEP_PLEASE_READ:
                showStep(STEP_ALMOST_THERE);
                break;
            case STEP_ALMOST_THERE:
                showStep(STEP_RESTARTING);
                break;
            case STEP_SUCCESS:
                goTo(HomeActivity.class);
                break;
        }
    }

    private void onSecondaryClicked(View view) {
        // The secondary button is visible only on the notice; the check also keeps a click on any
        // other step from opening the dialog.
        if (step == STEP_UPDATE) {
            new FirmwareSkipExplainerDialog().show(getSupportFragmentManager(),
                    FirmwareSkipExplainerDialog.class.getSimpleName());
        }
    }

    /**
     * The user chose to update after all.
     */
    public void handleSkipExplainerPrimary() {
        // This has the same effect as pressing the primary button on the notice.
        showStep(STEP_PLEASE_READ);
    }

    /**
     * The user skips the update; the notice stays away for a day.
     */
    public void handleSkipExplainerSecondary() {
        rebootTimerApi.recordSkip();
        goTo(HomeActivity.class);
    }

    /**
     * The restart countdown ran out: the gateway has restarted with its new firmware.
     */
    public void onRestartTimeout() {
        showStep(STEP_SUCCESS);
    }

    /**
     * The gateway stopped answering during the restart: the phone has to join its Wi-Fi again,
     * then the returning-user checks run once more.
     */
    public void onStatusCheckFailed() {
        Intent intent = new Intent(getApplicationContext(), ConnectToWiFiActivity.class);
        // Names the activity to open once the phone is back on the gateway's Wi-Fi.
        intent.putExtra("completionNavigationClass", ReturningUserActivity.class.getName());
        startActivity(intent);
        finish();
    }

    private void goTo(Class<?> target) {
        // finish() takes this activity off the back stack, so Back from the next screen doesn't
        // reopen the update flow.
        startActivity(new Intent(getApplicationContext(), target));
        finish();
    }

    private void showStep(int newStep) {
        // The step is set before the buttons are relabelled, since updateButtons and the next
        // click both read it.
        step = newStep;
        Fragment fragment;
        switch (newStep) {
            case STEP_PLEASE_READ:
                fragment = new PleaseReadFragment();
                break;
            case STEP_ALMOST_THERE:
                fragment = new AlmostThereFragment();
                break;
            case STEP_RESTARTING:
                fragment = new RestartingGatewayFragment();
                break;
            case STEP_SUCCESS:
                fragment = new SuccessUpToDateFragment();
                break;
            // STEP_UPDATE, and any value not listed, show the update notice.
            default:
                fragment = new GatewayUpdateFragment();
                break;
        }
        // replace removes the previous step's fragment; commitAllowingStateLoss lets the change go
        // through after the state was saved instead of throwing, though the change may then be
        // lost on recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.firmwareUpdate_fragmentHolder, fragment)
                .commitAllowingStateLoss();
        updateButtons();
    }

    private void updateButtons() {
        // For example, STEP_SUCCESS shows only the primary button, with the firmwareUpdate_done
        // text, and STEP_RESTARTING shows neither button.
        primaryButton.setVisibility(step == STEP_RESTARTING ? View.GONE : View.VISIBLE);
        secondaryButton.setVisibility(step == STEP_UPDATE ? View.VISIBLE : View.GONE);
        switch (step) {
            case STEP_UPDATE:
                primaryButton.setText(R.string.firmwareUpdate_updateNow);
                secondaryButton.setText(R.string.firmwareUpdate_skip);
                break;
            case STEP_PLEASE_READ:
                primaryButton.setText(R.string.firmwareUpdate_continue);
                break;
            case STEP_ALMOST_THERE:
                primaryButton.setText(R.string.firmwareUpdate_restartNow);
                break;
            case STEP_SUCCESS:
                primaryButton.setText(R.string.firmwareUpdate_done);
                break;
        }
    }
}
