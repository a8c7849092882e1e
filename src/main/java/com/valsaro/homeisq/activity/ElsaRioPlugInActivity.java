/*
 * Plug-in step of router setup. getConnected asks the injected WifiScanner to scan; after a
 * successful scan it asks the scanner to retry, then routes by that outcome. Each destination gets
 * this class as its backNavigationClass, and this screen finishes after starting it. The toolbar
 * back button returns to ElsaRioLocationActivity. elsaRioController is set by
 * ElsaRioPlugInActivityInjector and must be set before getConnected is called.
 */
package com.valsaro.homeisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsaro.homeisq.R;

import app.gateway.ResultCallback;
import app.presenter.WifiScanner;
import app.ui.ToolbarActivity;
import app.ui2.PlugInInfoDialog;

public class ElsaRioPlugInActivity extends ToolbarActivity {
    WifiScanner elsaRioController;

    @Override public void onBackClicked() {
        startActivity(new Intent(getApplicationContext(), ElsaRioLocationActivity.class));
        finish();
    }
    
    public void getConnected(View view) {
        elsaRioController.startScan(new ResultCallback() {
            @Override public void run() {
                // When success is false, the user goes to ConnectToWiFiActivity. Its
                // completionNavigationClass extra tells it to continue to ElsaRioAskeyActivity
                // once done.
                if (success) {
                    elsaRioController.retry(new ResultCallback() {
                        @Override public void run() {
                            Intent intent;
                            // After a successful scan, a successful retry leads to
                            // ElsaRioAskeyActivity and a failed retry leads to SignInActivity.
                            if (success) {
                                intent = new Intent(getApplicationContext(), ElsaRioAskeyActivity.class);
                                intent.putExtra("backNavigationClass", ElsaRioPlugInActivity.class.getName());
                            } else {
                                intent = new Intent(getApplicationContext(), SignInActivity.class);
                                intent.putExtra("backNavigationClass", ElsaRioPlugInActivity.class.getName());
                            }
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    Intent intent = new Intent(getApplicationContext(), ConnectToWiFiActivity.class);
                    intent.putExtra("backNavigationClass", ElsaRioPlugInActivity.class.getName());
                    intent.putExtra("completionNavigationClass", ElsaRioAskeyActivity.class.getName());
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
    
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_setup_plug_in);
        setupToolbar(R.id.top_navigation_bar, R.id.actionbar_back, R.id.actionbar_contact);
    }
    
    public void showTroubleshootingInfo(View view) {
        new PlugInInfoDialog().show(getSupportFragmentManager(), "RouterPlugInInfoFragment");
    }
}
