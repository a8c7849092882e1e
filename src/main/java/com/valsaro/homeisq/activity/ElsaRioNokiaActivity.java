/*
 * Hosts a fragment-based setup flow on top of FlowActivity and picks the first fragment from the
 * back-navigation extras of the launching intent. The manual-entry flag, the default-Wi-Fi flag
 * and the user path are saved in the instance-state bundle and restored when the activity is
 * recreated, and on that path onCreate shows no fresh start fragment. Public getters, setters and
 * navigation methods expose this state. goHome, goElsaRio and openForgotPassword each leave the
 * flow and finish the activity.
 */
package com.valsaro.homeisq.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.fragment.app.DialogFragment;

import com.valsaro.homeisq.fragments.gateway_placement.GatewayPlacementFragmentBase;

import app.analytics.ElsaRioController;
import app.elsario.ElsaRioCheckStatusFragment;
import app.elsario.SingleInputFragment;
import app.elsario.WhatsInTheBoxFragment;

public class ElsaRioNokiaActivity extends FlowActivity {

    public static final Integer requestCode = 543;

    ElsaRioController analytics;

    boolean manualEntry = false;
    boolean connectedToDefaultWifi = false;

    public boolean isManualEntry() {
        return manualEntry;
    }

    public boolean isConnectedToDefaultWifi() {
        return connectedToDefaultWifi;
    }

    /**
     * Enables or disables both navigation buttons together.
     */
    public void setButtonsEnabled(final boolean value) {
        backButton.setEnabled(value);
        actionButton.setEnabled(value);
    }

    public void setConnectedToDefaultWifi(final boolean value) {
        connectedToDefaultWifi = value;
    }

    public void setManualEntry(final boolean value) {
        manualEntry = value;
    }

    /**
     * Tells ForgotPasswordActivity to come back to this class with SingleInputFragment, and
     * forwards the user path only when it is non-empty. These are the same extras that the
     * fragment-selection code in onCreate reads.
     */
    public void openForgotPassword() {
        Intent intent = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
        intent.putExtra("backNavigationClass", ElsaRioNokiaActivity.class.getName());
        intent.putExtra("backNavigationFragment", SingleInputFragment.class.getName());
        if(userPath != null && !userPath.isEmpty()) {
            intent.putExtra("userPathDescription", userPath);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onPositive(final DialogFragment dialog) {
        // A dialog tagged IncorrectPassword is only dismissed, so the user stays on the current
        // fragment. Every other tag gets FlowActivity's handling.
        if ("IncorrectPassword".equals(dialog.getTag())) {
            dialog.dismiss();
        } else {
            super.onPositive(dialog);
        }
    }

    String userPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation only the three saved values are restored and no fragment is shown here,
        // which leaves the fragments restored by the fragment manager in place.
        if(savedInstanceState != null) {
            manualEntry = savedInstanceState.getBoolean("userOptsToEnterInformationManually");
            connectedToDefaultWifi = savedInstanceState.getBoolean("userIsConnectedToDefaultWifi");
            userPath = savedInstanceState.getString("userPath");
        }
        else {
            String targetClassName = null;
            String targetFragmentName = null;
            Intent intentIn = getIntent();

            if(intentIn != null && intentIn.getExtras() != null) {
                if(intentIn.getStringExtra("backNavigationClass") != null) {
                    targetClassName = intentIn.getStringExtra("backNavigationClass");
                }
                if(intentIn.getStringExtra("backNavigationFragment") != null) {
                    targetFragmentName = intentIn.getStringExtra("backNavigationFragment");
                }
                if(intentIn.getStringExtra("userPathDescription") != null) {
                    userPath = intentIn.getStringExtra("userPathDescription");
                }
            }

            // Checks run in priority order, and the first match picks the only fragment shown.
            // Coming from ElsaRioActivity wins over every fragment extra.
            if(ElsaRioActivity.class.getName().equals(targetClassName)) {
                showFragment(new WhatsInTheBoxFragment());
            }
            else {
                // When the user comes from LandingActivity, or is on the LandingToAlreadySetup
                // path, a SingleInputFragment request gets navigateBack as its pending action. The
                // early return stops the plain SingleInputFragment below from also being shown.
                if(LandingActivity.class.getName().equals(targetClassName) ||
                        (userPath != null && !userPath.isEmpty() && userPath.equals("LandingToAlreadySetup"))) {

                    if(SingleInputFragment.class.getName().equals(targetFragmentName)) {
                        SingleInputFragment singleInputFragment = new SingleInputFragment();
                        singleInputFragment.setPendingAction(this::navigateBack);
                        showFragment(singleInputFragment);
                        return;
                    }
                }

                // For example, backNavigationClass set to ElsaRioNokiaActivity with
                // backNavigationFragment set to SingleInputFragment and no LandingToAlreadySetup
                // path ends here with a plain SingleInputFragment.
                if(SingleInputFragment.class.getName().equals(targetFragmentName)) {
                    showFragment(new SingleInputFragment());
                }
                else if(HomeActivity.class.getName().equals(targetClassName)) {
                        showFragment(GatewayPlacementFragmentBase.newCoreFlowFragment());
                    }
                else {
                    // Any other caller, including an intent with no extras at all, starts at the
                    // check-status fragment with true passed to newInstance.
                    showFragment(ElsaRioCheckStatusFragment.newInstance(true));
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Both onSaveInstanceState overloads write the same three keys that onCreate reads back.
        super.onSaveInstanceState(outState);
        outState.putBoolean("userOptsToEnterInformationManually", manualEntry);
        outState.putBoolean("userIsConnectedToDefaultWifi", connectedToDefaultWifi);
        outState.putString("userPath", userPath);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState, final PersistableBundle persistableState) {
        super.onSaveInstanceState(outState, persistableState);
        outState.putBoolean("userOptsToEnterInformationManually", manualEntry);
        outState.putBoolean("userIsConnectedToDefaultWifi", connectedToDefaultWifi);
        outState.putString("userPath", userPath);
    }

    /**
     * True on devices below API level 29, Android Q.
     */
    public boolean isLegacyAndroid() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public void goHome() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(intent);
        finish();
    }

    public void goElsaRio() {
        Intent intent = new Intent(getApplicationContext(), ElsaRioActivity.class);
        startActivity(intent);
        finish();
    }
}
