/*
 * Confirmation screen shown before restarting the home gateway. onCreate picks a layout from the
 * gateway type reported by the Detector: one for ASKEY and a shared one for NOKIA and HSI. It then
 * sets up a custom action bar. onStart wires the go-back and restart buttons from whichever layout
 * was set. Restart logs an analytics event and hands over to GatewayRestartWaitActivity. Back, up
 * and go-back all return to HomeActivity with startScreen 4 and finish this screen.
 */
package com.valsaro.homeisq.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valsaro.homeisq.R;

import app.hsi.Detector;

public class GatewayRestartActivity extends BaseActivity {

    View actionBarView;
    TextView actionBarTitle;
    ImageView actionBarLogo;
    Button goBackButton;
    Button restartButton;
    Detector gatewayType;

    /**
     * Replaces the default title with an inflated custom view and hides its logo while keeping the
     * logo's space. A magenta back arrow is shown as the up indicator.
     */
    private void setupActionBar() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            actionBarView = LayoutInflater.from(this).inflate(R.layout.action_bar, null);
            actionBarTitle = (TextView) actionBarView.findViewById(R.id.actionbar_title);
            actionBarLogo = (ImageView) actionBarView.findViewById(R.id.actionbar_logo);
            actionBarLogo.setVisibility(View.INVISIBLE);
            actionBarTitle.setText(getString(R.string.restart_gateway_screen_title));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeActionContentDescription(R.string.action_bar_back_description);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_left_arrow_magenta);


            // The title's right margin equals the theme's action bar size; if that resolves to
            // 56dp, the title area ends 56dp before the right edge. The TypedArray is recycled
            // once the value has been read.
            TypedArray styledAttributes = getTheme().obtainStyledAttributes(
                    new int[] { android.R.attr.actionBarSize });
            int mActionBarSize = (int) styledAttributes.getDimension(0, 0);
            styledAttributes.recycle();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0,0,mActionBarSize,0);
            actionBarTitle.setLayoutParams(layoutParams);

            actionBar.setCustomView(actionBarView);
            actionBar.setElevation(0);
        }
    }

    public boolean navigateToHome() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.putExtra("startScreen", 4);
        startActivity(intent);
        finish();
        // Always returns true, so onSupportNavigateUp reports the up action as handled.
        return true;
    }

    public void startRestart() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        firebaseAnalytics.logEvent(getString(R.string.restartGatewayEvent), null);
        startActivity(new Intent(getApplicationContext(), GatewayRestartWaitActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        navigateToHome();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch(gatewayType.getState()) {
            case ASKEY:
                setContentView(R.layout.activity_restart_gateway_confirmation);
                break;
            case NOKIA:
            case HSI:
                setContentView(R.layout.activity_restart_gateway_nokia);
                break;
        }
        setupActionBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Buttons are looked up in whichever layout onCreate set, and their listeners are attached
        // again on every start.
        goBackButton = (Button) findViewById(R.id.go_back_button);
        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToHome();
            }
        });
        restartButton = (Button) findViewById(R.id.restart_button);
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRestart();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        return navigateToHome();
    }
}
