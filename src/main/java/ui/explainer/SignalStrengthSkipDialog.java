/*
 * Skip dialog for the signal strength test whose Skip anyway button ends the setup. It starts the
 * signal monitor, logs setup success, opens FinishedSetupActivity and finishes the host
 * ElsaRioNokiaActivity. Close keeps the base dismiss behaviour.
 */
package ui.explainer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.FinishedSetupActivity;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import app.analytics.ElsaRioController;

import app.presenter.SignalController;

import app.di.FragmentInjector;

public class SignalStrengthSkipDialog extends ExplainerFragment {

    /**
     * Set through SignalStrengthSkipInjector; finishSetup needs both fields to be non-null.
     */
    ElsaRioController controller;
    SignalController setupSession;

    public static SignalStrengthSkipDialog newInstance(String callingScreen){
        Bundle args = createArguments(R.string.signalStrengthTestSkipDialog_titleText,
                R.string.signalStrengthTestSkipDialog_infoText, R.string.close,
                R.string.skip_anyway, R.string.empty_string, callingScreen, R.string.empty_string);

        SignalStrengthSkipDialog signalSkipDialog= new SignalStrengthSkipDialog();
        signalSkipDialog.setArguments(args);
        return signalSkipDialog;
    }

    /**
     * Shares its name with the base handler but is wired to the secondary button; the base method
     * is private, so the Close action is unchanged.
     */
    private void onPrimaryClicked(View view){
        finishSetup();
    }

    private void finishSetup(){
        // Start signal monitor
        setupSession.startSignalMonitor();
        controller.logSetupSuccess();
        //navigate to finished setup
        ElsaRioNokiaActivity activity = (ElsaRioNokiaActivity) requireActivity();
        Intent intent = new Intent(activity.getApplicationContext(), FinishedSetupActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so the fields are set before the base attach work.
        FragmentInjector.inject(this);
        super.onAttach(context);
    }

        @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set right after super.onViewCreated, which is where secondaryButton is assigned.
        secondaryButton.setOnClickListener(v-> onPrimaryClicked(v));

    }
}
