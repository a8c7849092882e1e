/*
 * Shows the router-setup screen with a toolbar, a back button and a contact button. onCreate
 * inflates the layout and finds both buttons, and onStart reads the back target from the launching
 * intent and then wires the click listeners. goBack therefore uses the target read in the most
 * recent onStart. The hardware back key and the toolbar back button both start that target and
 * finish this activity rather than popping the stack.
 */
package com.valsaro.homeisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.valsaro.homeisq.R;

import app.hsi.Detector;
import app.presenter.WifiScanner;
import app.ui2.ContactSupportDialog;

public class ElsaRioActivity extends BaseActivity {
    WifiScanner connectionChecker;
    Detector eventLogger;
    ImageButton backButton;
    ImageButton contactButton;

    private  Class backClass;

    /**
     * Defaults to LandingActivity and replaces it with the class named in the backNavigationClass
     * extra when that extra is present. A name that cannot be loaded falls back to LandingActivity
     * again, so backClass is never null once this has run.
     */
    private void readBackTarget() {
        Intent intentIn = getIntent();
        backClass = LandingActivity.class;
        if (intentIn != null && intentIn.getExtras() != null
                && intentIn.getStringExtra("backNavigationClass") != null) {
            String targetClassName = intentIn.getStringExtra("backNavigationClass");
            try {
                backClass = Class.forName(targetClassName);
            } catch (ClassNotFoundException e) {
                backClass = LandingActivity.class;
            }
        }
    }

    /**
     * backClass is set only in readBackTarget, so this depends on onStart having run first.
     */
    public void goBack() {
        Intent intent = new Intent(getApplicationContext(), backClass);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_setup);
        Toolbar toolbar = findViewById(R.id.elsaRio_toolbar);
        setSupportActionBar(toolbar);
        backButton = findViewById(R.id.elsaRio_backButton);
        contactButton = findViewById(R.id.elsaRio_contactButton);
        configureKeyboardNavigation(toolbar);
    }

    @Override
    protected void onStart() {
        super.onStart();
        readBackTarget();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                goBack();
            }
        });
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog receives this activity's simple class name, here ElsaRioActivity.
                ContactSupportDialog.newInstance(getClass().getSimpleName()).show(getSupportFragmentManager(), "ContactSupportDialogFragment");
            }
        });
    }
}
