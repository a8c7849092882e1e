/*
 * Shows the setup-finished layout and, when saveAndContinue runs, opens the home screen and closes
 * this one.
 */
package com.valsaro.homeisp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsaro.homeisq.R;

public class FinishedSetupActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout this activity
        setContentView(R.layout.activity_finished_setup);
    }

    public void saveAndContinue(View view)
    {
        // Go to the home activity
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        // Finishing after the start means Back from home does not return here.
        startActivity(intent);

        // Finish this activity
        finish();
    }
}
