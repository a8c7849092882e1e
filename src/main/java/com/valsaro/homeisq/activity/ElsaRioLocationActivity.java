/*
 * Location step of router setup. Back returns to ElsaRioWhatsInTheBoxActivity and continue goes on
 * to ElsaRioPlugInActivity. Both paths finish this activity so it is not left on the stack.
 */
package com.valsaro.homeisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsaro.homeisq.R;

import app.ui.ToolbarActivity;

public class ElsaRioLocationActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_setup_location);
        setupToolbar(R.id.top_navigation_bar, R.id.actionbar_back, R.id.actionbar_contact);
    }

    @Override
    public void onBackClicked() {
        Intent intent = new Intent(getApplicationContext(), ElsaRioWhatsInTheBoxActivity.class);
        startActivity(intent);
        finish();
    }

    public void saveAndContinue(View view) {
        Intent intent = new Intent(getApplicationContext(), ElsaRioPlugInActivity.class);
        startActivity(intent);
        finish();
    }
}
