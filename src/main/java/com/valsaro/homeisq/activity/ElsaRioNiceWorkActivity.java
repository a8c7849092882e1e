/*
 * Shows the nice-work layout. Continuing hands result code 1000 to the activity that started this
 * one for a result, then finishes.
 */
package com.valsaro.homeisq.activity;

import android.os.Bundle;
import android.view.View;

import com.valsaro.homeisq.R;

public class ElsaRioNiceWorkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_setup_nice_work);
    }

    public void saveAndContinue(View view) {
        setResult(1000);
        finish();
    }
}
