package com.valsaro.homeisq.activity;

import android.os.Bundle;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.fragments.first_time_flow_shared.PoorSignalStrengthFragment;

/**
 * Signal check outside the Nokia setup flow. It only hosts PoorSignalStrengthFragment, which
 * polls the signal and leads on to GoodSpotActivity or FinishedSetupActivity.
 */
public class PoorSignalStrengthActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poor_signal_strength);

        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.poorSignal_fragmentHolder, new PoorSignalStrengthFragment())
                    .commit();
        }
    }
}
