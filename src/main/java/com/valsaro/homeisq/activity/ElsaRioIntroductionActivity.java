/*
 * Introduces router setup and offers three exits: back to an activity named by the caller, skip to
 * MainActivity, or start the flow at ElsaRioWhatsInTheBoxActivity. Each exit starts the next
 * activity and finishes this one.
 */
package com.valsaro.homeisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsaro.homeisq.R;

import app.ui.ToolbarActivity;

public class ElsaRioIntroductionActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_setup_introduction);
        setupToolbar(R.id.top_navigation_bar, R.id.actionbar_back, R.id.actionbar_contact);
    }

    @Override
    public void onBackPressed() {
        onBackClicked();
    }

    @Override
    public void onBackClicked() {
        // MainActivity is the default and also the fallback when the named class cannot be loaded.
        // A missing extra and an unknown class name both lead to MainActivity.
        Class backClass = MainActivity.class;
        String targetClassName = null;
        Intent intentIn = getIntent();
        if(intentIn != null && intentIn.getExtras() != null){
            if(intentIn.getStringExtra("backNavigationClass") != null){
                targetClassName = intentIn.getStringExtra("backNavigationClass");
                try{
                    backClass = Class.forName(targetClassName);
                }
                catch(ClassNotFoundException e){
                    backClass = MainActivity.class;
                }
            }
        }
        Intent intent = new Intent(getApplicationContext(), backClass);
        // Only a back target whose name matches SignInActivity, ignoring case, gets the
        // showToolBar extra set to false.
        if(targetClassName != null && targetClassName.equalsIgnoreCase(SignInActivity.class.getName())){
            intent.putExtra("showToolBar", false);
        }

        startActivity(intent);
        finish();
    }

    public void skipSetup(View view) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // MainActivity receives false under the canShowLandingPage key.
        intent.putExtra(canShowLandingPage, false);
        startActivity(intent);
        finish();
    }

    public void getStarted(View view) {
        Intent intent = new Intent(getApplicationContext(), ElsaRioWhatsInTheBoxActivity.class);
        startActivity(intent);
        finish();
    }

    private static final String canShowLandingPage = "canShowLandingPage";
}
