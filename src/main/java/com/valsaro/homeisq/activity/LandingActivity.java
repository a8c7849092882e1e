package com.valsaro.homeisq.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valsaro.homeisq.R;

import app.elsario.SingleInputFragment;
import app.gateway.ResultCallback;
import app.hsi.Detector;
import app.presenter.SettingsController;

/**
 * The first-run page: set up a new gateway, or sign in to one that is already set up. Back goes to
 * the activity named by the "backNavigationClass" extra, when there is one.
 */
public class LandingActivity extends BaseActivity {

    Detector deviceStatusChecker;
    SettingsController settingsController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        findViewById(R.id.landing_setUpButton).setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), ElsaRioActivity.class);
            intent.putExtra("backNavigationClass", LandingActivity.class.getName());
            startActivity(intent);
            finish();
        });
        // The gateway is detected first, so that the sign-in sends the password to the kind found.
        findViewById(R.id.landing_alreadySetUpButton).setOnClickListener(view -> settingsController.loadSettings(new ResultCallback() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), ElsaRioNokiaActivity.class);
                intent.putExtra("backNavigationClass", LandingActivity.class.getName());
                intent.putExtra("backNavigationFragment", SingleInputFragment.class.getName());
                intent.putExtra("userPathDescription", "LandingToAlreadySetup");
                startActivity(intent);
                finish();
            }
        }));
    }

    @Override
    public void onBackPressed() {
        String backNavigationClass = getIntent().getStringExtra("backNavigationClass");
        if (backNavigationClass == null) {
            super.onBackPressed();
            return;
        }
        try {
            startActivity(new Intent(getApplicationContext(), Class.forName(backNavigationClass)));
            finish();
        } catch (ClassNotFoundException e) {
            super.onBackPressed();
        }
    }
}
