package com.valsaro.homeisq.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valsaro.homeisq.R;

import app.analytics.ElsaRioController;
import app.analytics.NetworkMonitor;
import app.gateway.ResultCallback;
import app.hsi.AdminSessionApi;

/**
 * The launcher. Once Remote Config is fetched it opens exactly one next screen: the sunset notice,
 * the update notice, the landing page for a new user, or the returning-user checks.
 */
public class MainActivity extends BaseActivity {

    ElsaRioController elsaRioController;
    NetworkMonitor networkMonitor;
    AdminSessionApi adminSessionApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The listener runs whether the fetch succeeded or not; the gates then read the
        // config's current values.
        elsaRioController.fetchRemoteConfig(task -> route());
    }

    private void route() {
        elsaRioController.saveSplunkUrl();
        // Setup screens that the user skips send "canShowLandingPage" false.
        boolean showLanding = getIntent().getBooleanExtra("canShowLandingPage", true)
                && !adminSessionApi.isPriorAuthentication();
        Intent next;
        if (elsaRioController.isSunsetAppEnabled()) {
            next = new Intent(getApplicationContext(), SunsetActivity.class);
        } else if (elsaRioController.isUpdateRequired()
                || (!elsaRioController.isOsSupported() && !networkMonitor.isNoticeSuppressed())) {
            next = UpdateActivity.createIntent(getApplicationContext(), showLanding);
        } else if (showLanding) {
            next = new Intent(getApplicationContext(), LandingActivity.class);
        } else {
            // The returning-user checks read the firmware list of the gateway's kind, which
            // prepareGateway finds first.
            elsaRioController.prepareGateway(new ResultCallback() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), ReturningUserActivity.class));
                    finish();
                }
            });
            return;
        }
        startActivity(next);
        finish();
    }
}
