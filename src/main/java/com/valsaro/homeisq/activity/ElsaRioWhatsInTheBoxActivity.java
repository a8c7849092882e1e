/*
 * Setup step listing the box contents. Continuing opens ElsaRioLocationActivity, and reporting a
 * missing item shows contact support. Back, from either the toolbar or the system key, opens
 * ElsaRioIntroductionActivity. Each move away finishes this screen.
 */
package com.valsaro.homeisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsaro.homeisq.R;

import app.ui.ToolbarActivity;

public class ElsaRioWhatsInTheBoxActivity extends ToolbarActivity {
    @Override public void onBackClicked() {
        Intent intent = new Intent(getApplicationContext(), ElsaRioIntroductionActivity.class);
        // The introduction screen gets ElsaRioActivity as its own back target, so back keeps
        // walking up the setup flow.
        intent.putExtra("backNavigationClass", ElsaRioActivity.class.getName());
        startActivity(intent);
        finish();
    }
    
    /**
     * System back is routed through onBackClicked, without calling super, so it follows the same
     * setup path rather than the default back-stack pop.
     */
    @Override public void onBackPressed() {
        onBackClicked();
    }
    
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_setup_whats_in_the_box);
        setupToolbar(R.id.top_navigation_bar, R.id.actionbar_back, R.id.actionbar_contact);
    }
    
    public void saveAndContinue(View view) {
        startActivity(new Intent(getApplicationContext(), ElsaRioLocationActivity.class));
        finish();
    }
    
    public void somethingMissing(View view) {
        showContactSupport();
    }
}
