/*
 * Walks the user through a three-step router setup of welcome, Wi-Fi and password, each shown as a
 * fragment in one container, and step holds the current position. Unless setup is marked done,
 * onStart probes the connection through connectionChecker, and that probe may leave this screen
 * for sign-in, home or the password activity. Otherwise restoreStep redraws the fragment for step
 * on every resume. Each showX method swaps the fragment, updates the toolbar text and button
 * visibility, and records step, so the back button only has to decrement step and redraw.
 */
package com.valsaro.homeisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.utils.BrowserUtils;

import app.errors.AuthException;
import app.gateway.ResultCallback;
import app.presenter.WifiScanner;
import app.ui.ViewAnimations;
import app.ui2.ContactSupportDialog;
import app.ui2.ElsaRioWelcomeFragment;
import app.ui2.SetupPasswordFragment;
import app.ui2.WifiSetupFragment;

public class ElsaRioAskeyActivity extends BaseActivity {

    WifiScanner connectionChecker;

    /**
     * Holds STEP_WELCOME, STEP_ONE or STEP_TWO. restoreStep treats any other value as the welcome
     * step.
     */
    int step = STEP_WELCOME;
    /**
     * Set through setAlreadySetup. When true, onStart skips the connection probe and showStepTwo
     * passes true to setSubmitting on the password fragment.
     */
    boolean alreadySetup = false;

    WifiSetupFragment stepOneFragment;
    ElsaRioWelcomeFragment welcomeFragment;
    SetupPasswordFragment stepTwoFragment;

    ScrollView scrollPane;
    ImageButton backButton;
    ImageButton contactButton;

    TextView toolbarTitle;
    TextView toolbarSubtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragments are created once per activity instance and reused on every step change, so
        // any state they hold survives moving back and forth between steps.
        stepOneFragment = new WifiSetupFragment();
        welcomeFragment = new ElsaRioWelcomeFragment();
        stepTwoFragment = new SetupPasswordFragment();
        setContentView(R.layout.activity_router_setup_askey);
        Toolbar toolbar = findViewById(R.id.elsaRio_toolbar);
        setSupportActionBar(toolbar);
        backButton = findViewById(R.id.elsaRio_backButton);
        contactButton = findViewById(R.id.elsaRio_contactButton);
        toolbarTitle = findViewById(R.id.elsaRio_toolbarTitle);
        toolbarSubtitle = findViewById(R.id.elsaRio_toolbarWelcomeSubtitle);
    	scrollPane = findViewById(R.id.elsaRio_scrollPane);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onStart, which always shows the welcome fragment. This call replaces it with
        // the fragment for the saved step, so the user keeps their place when the activity returns
        // to the foreground.
        restoreStep();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If stopScan fails, checkSetupState is used instead. If it succeeds, fetchWifiList
        // decides: an AuthException leads to sign-in, success to welcome, and any other failure to
        // ElsaRioPasswordActivity.
        if (!alreadySetup) {
            connectionChecker.stopScan(new ResultCallback() {
                @Override
                public void run() {
                    if (success) {
                        connectionChecker.fetchWifiList(new ResultCallback() {
                            @Override
                            public void run() {
                                if (error != null && error instanceof AuthException) {
                                    Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
                                    // The back target here is ElsaRioPlugInActivity, not this
                                    // class.
                                    intent.putExtra("backNavigationClass", ElsaRioPlugInActivity.class.getName());
                                    startActivity(intent);
                                    finish();
                                } else {
                                    if (success) {
                                        // On success the current step is redrawn. For a fresh
                                        // activity that is the welcome screen, because step starts
                                        // at STEP_WELCOME.
                                        restoreStep();
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), ElsaRioPasswordActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }
                        });
                    } else {
                        checkSetupState();
                    }
                }
            });
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Back only moves down one step and does nothing on the welcome screen. For
                // example, from STEP_TWO it sets STEP_ONE and restoreStep shows the Wi-Fi
                // fragment. showWelcome also hides this button.
                if(step > STEP_WELCOME) {
                    step--;
                    restoreStep();
                }
            }
        });
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ContactSupportDialog.newInstance(getClass().getSimpleName()).show(getSupportFragmentManager(), "ContactSupportDialogFragment");
            }
        });
        // Shows the welcome fragment without changing step or the toolbar. The restoreStep call in
        // onResume then applies the full state for the current step.
        showFragment(welcomeFragment);
    }

    /**
     * Ignores its view argument and advances to step one.
     */
    public void getStarted(View view) {
        showStepOne();
    }

    /**
     * Every step change goes through here. commit only schedules the replacement, so the new
     * fragment appears after this returns. The scroll position is reset to the top so that a new
     * step does not open part-way down.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.elsaRio_fragmentHolder, fragment);
        trans.commit();
        scrollPane.scrollTo(0,0);
    }

    private void restoreStep() {
        switch (step) {
            case STEP_ONE:
                showStepOne();
                break;
            case STEP_TWO:
                showStepTwo();
                break;
            default:
                showWelcome();
        }
    }

    /**
     * Makes the subtitle visible and hides the back and contact buttons. showStepOne and
     * showStepTwo change the subtitle text but never hide it, so it stays visible on the later
     * steps.
     */
    public void showWelcome() {
        showFragment(welcomeFragment);
        toolbarTitle.setText(getResources().getString(R.string.elsaRio_welcomeMessageTitle));
        toolbarSubtitle.setText(getResources().getString(R.string.elsaRio_welcomeMessageSubtitle));
        toolbarSubtitle.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        contactButton.setVisibility(View.GONE);
        step = STEP_WELCOME;
    }

    public void showStepOne() {
        showFragment(stepOneFragment);
        toolbarTitle.setText(getResources().getString(R.string.elsaRio_stepOneAltTitle));
        toolbarSubtitle.setText(getResources().getString(R.string.elsaRio_stepOneSubtitle));
        backButton.setVisibility(View.VISIBLE);
        contactButton.setVisibility(View.VISIBLE);
        step = STEP_ONE;
    }

    /**
     * Runs when stopScan fails. A successful retry goes to home, and a failed one goes to sign-in
     * with its toolbar hidden. Both paths finish this activity.
     */
    public void checkSetupState() {
        connectionChecker.retry(new ResultCallback() {
            @Override
            public void run() {
                if (success) {
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
                    intent.putExtra("showToolBar", false);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    public void setAlreadySetup(boolean alreadySetup) {
        this.alreadySetup = alreadySetup;
    }

    public void showStepTwo() {
        // The alreadySetup flag is handed to the fragment on every display, so a change made
        // through setAlreadySetup takes effect the next time step two is shown.
        stepTwoFragment.setSubmitting(alreadySetup);
        showFragment(stepTwoFragment);
        toolbarTitle.setText(getResources().getString(R.string.elsaRio_stepTwoAltTitle));
        toolbarSubtitle.setText(getResources().getString(R.string.elsaRio_stepTwoSubtitle));
        backButton.setVisibility(View.VISIBLE);
        contactButton.setVisibility(View.VISIBLE);
        step = STEP_TWO;
    }

    public void openSupportPage(View view) {
        BrowserUtils.openUrl(this, getResources().getString(R.string.support_url));
    }

    /**
     * When the questions text is not shown, it is made visible first and then animated in. isShown
     * also returns false when any parent view is hidden.
     */
    public void toggleQuestions(View view){
        TextView questions = findViewById(R.id.elsaRio_questions);
        if (questions.isShown()){
            ViewAnimations.hide(questions);
        } else {
            questions.setVisibility(View.VISIBLE);
            ViewAnimations.show(questions);
        }
    }

    /**
     * Unlike toggleQuestions, this calls ViewAnimations.show without setting the view visible
     * first.
     */
    public void toggleAlreadyPerformed(View view){
        TextView alreadyPerformed = findViewById(R.id.elsaRio_alreadyPerformed);
        if (alreadyPerformed.isShown()){
            ViewAnimations.hide(alreadyPerformed);
        } else {
            ViewAnimations.show(alreadyPerformed);
        }
    }

    /**
     * The steps are numbered in order, so step-- on the back button moves from TWO to ONE to
     * WELCOME.
     */
    private static final int STEP_WELCOME = 0;
    private static final int STEP_ONE = 1;
    private static final int STEP_TWO = 2;
}
