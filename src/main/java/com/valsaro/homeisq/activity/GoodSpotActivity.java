package com.valsaro.homeisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.analytics.ElsaRioController;
import app.ui2.ContactSupportDialog;
import app.ui2.SkipSignalTestDialogFragment;
import app.presenter.SignalController;

import com.valsaro.homeisq.R;

public class GoodSpotActivity extends BaseActivity
{
    SignalController spotFinder;


    ElsaRioController setupPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout this activity
        setContentView(R.layout.activity_good_spot);
    }

    /*
     * This is called when the 'I found the spot' button is pressed
     */
    public void foundTheSpot(View view)
    {
        // Go to signal strength screen
        Intent intent = new Intent(getApplicationContext(), PoorSignalStrengthActivity.class);
        // Finished after starting the next screen, so Back does not return here.
        startActivity(intent);

        // Finish this activity
        finish();
    }

    /*
     * Completes the setup and goes to the finished setup screen
     */
    public void completeSetup() {
        // Stop the spot finder
        spotFinder.stopSignalMonitor();

        // Indicate that setup has been completed
        setupPreferences.logSetupSuccess();

        // Go to the finished setup activity
        Intent intent = new Intent(getApplicationContext(), FinishedSetupActivity.class);
        // The spot finder is stopped and setup is marked complete before leaving.
        // FinishedSetupActivity then leads on to HomeActivity.
        startActivity(intent);

        // Finish this activity
        finish();
    }

    /*
     * This is called when the 'Need help' button is pressed
     */
    public void needHelp(View view)
    {
        // Display the contact support dialog box
        DialogFragment helpDialog = ContactSupportDialog.newInstance(this.getClass().getSimpleName());
        // The dialog gets this screen's simple class name. The tag names the fragment in the
        // fragment manager.
        helpDialog.show(getSupportFragmentManager(), "ContactSupportDialogFragment");
    }



    /*
     * This is called when the 'Skip' button is pressed
     */

    public void skip(View view) {
        //show skip dialog

        FragmentManager fm = getSupportFragmentManager();
        // Built with a constructor that takes the caller's simple class name, unlike the help
        // dialog's newInstance factory.
        DialogFragment betterLocationSkipDialog =  new SkipSignalTestDialogFragment(getClass().getSimpleName());
        betterLocationSkipDialog.show(fm, "BetterLocationSkipDialogFragment");

    }

}
