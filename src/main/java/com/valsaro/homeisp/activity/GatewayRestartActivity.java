package com.valsaro.homeisp.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.hsi.Detector;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valsaro.homeisq.R;

/**
 * First screen in the gateway restart process.
 */
public class GatewayRestartActivity extends BaseActivity {
    // Action bar
    View actionBarView;
    ImageView actionBarLogo;
    TextView actionBarTitle;

    // Buttons
    Button goBackButton;
    Button restartButton;

    // Gateway information
    Detector gatewayType;

    /**
     * Set up the action bar with the required back button
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        // With no action bar, none of the custom title, arrow or margin is set up.
        if (actionBar != null) {
            // Display options for the custom title view
            actionBar.v(true);
            actionBar.w(false);

            // Load the view
            LayoutInflater inflater = LayoutInflater.from(this);
            actionBarView = inflater.inflate(R.layout.action_bar, null);

            actionBarTitle = actionBarView.findViewById(R.id.actionbar_title);
            actionBarLogo = actionBarView.findViewById(R.id.actionbar_logo);

            // Hide the logo
            actionBarLogo.setVisibility(View.INVISIBLE);

            // Set the title
            actionBarTitle.setText(getString(R.string.restart_gateway_screen_title));

            // Enable the home as up button
            actionBar.u(true);
            actionBar.y(R.string.action_bar_back_description);
            actionBar.A(R.drawable.ic_left_arrow_magenta);

            int[] actionBarSize = new int[]{android.R.attr.actionBarSize};
            TypedArray values = getTheme().obtainStyledAttributes(actionBarSize);
            // Action bar height from the theme, in pixels; 0 if the attribute is not defined.
            int width = (int) values.getDimension(0, 0);
            values.recycle();

            // Centers title without right button
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            // A right margin of one action bar height offsets the back arrow on the left, so the
            // title sits centred.
            params.setMargins(0, 0, width, 0);
            actionBarTitle.setLayoutParams(params);

            // Load the view
            actionBar.setCustomView(actionBarView);

            actionBar.setElevation(0);
        }
    }

    public boolean goToHome() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        // HomeActivity.onCreate uses startScreen as its tab index. Index 4 is the tab its
        // showDefaultTab pairs with MoreFragment.
        intent.putExtra("startScreen", 4);
        startActivity(intent);
        finish();
        // Returns true so that onSupportNavigateUp reports the up tap as handled.
        return true;
    }

    /**
     * Click handler for the restart button on the Gateway Restart screen
     */
    public void startRestart() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        String s = getString(R.string.restartGatewayEvent);
        firebaseAnalytics.a(s, null);

        // This screen sends no restart request. GatewayRestartWaitActivity sends it in its
        // onStart.
        Intent waitActivityIntent = new Intent(getApplicationContext(), GatewayRestartWaitActivity.class);
        startActivity(waitActivityIntent);

        // Finished so that Back from the wait screen does not return to this confirmation.
        finish();
    }

    /**
     * Handle a back tap when the action bar is hidden, such as from the default nav bar
     */
    @Override
    public void onBackPressed() {
        // Back always goes to home rather than to the previous activity on the stack.
        goToHome();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // gatewayType must be non-null here. Only NOKIA, HSI and ASKEY set a layout, and onStart
        // needs both buttons from that layout.
        switch (gatewayType.getType()) {
            case NOKIA:
            case HSI:
                setContentView(R.layout.activity_restart_gateway_nokia);
                break;
            case ASKEY:
                setContentView(R.layout.activity_restart_gateway_confirmation);
        }

        // Runs after setContentView so the custom view goes on the action bar of the chosen
        // layout.
        setupActionBar();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Get the restart screen buttons
        goBackButton = findViewById(R.id.go_back_button);
        // Listeners are attached in onStart, so they are reattached each time the activity becomes
        // visible.
        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToHome();
            }
        });
        restartButton = findViewById(R.id.restart_button);
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRestart();
            }
        });
    }

    /**
     * Handle a tap on the back button in the action bar.
     *
     * @return true (handled)
     */
    @Override
    public boolean onSupportNavigateUp() {
        return goToHome();
    }
}
