/*
 * Skip dialog whose Skip anyway button passes ElsaRioCheckStatusFragment.newInstance(false) to the
 * host activity's showFragment and then dismisses; Close only dismisses.
 */
package ui.explainer;

import android.os.Bundle;
import android.view.View;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import app.elsario.ElsaRioCheckStatusFragment;

public class WaitForStartSkipDialog  extends ExplainerFragment {

    ElsaRioNokiaActivity activity;

    /**
     * This local shadows the field. The host must be ElsaRioNokiaActivity or the cast throws
     * ClassCastException.
     */
    private void onSkipClicked(View view){

        // We want to navigate to CheckStatusFragment
        ElsaRioNokiaActivity activity = ((ElsaRioNokiaActivity) requireActivity());
        activity.showFragment(ElsaRioCheckStatusFragment.newInstance(false));
        dismiss();
    }

    public static WaitForStartSkipDialog newInstance(String callingScreen){

        // R.string.empty_string as the image id makes the base view hide the image.
        Bundle args = createArguments(R.string.elsaRio_waitForStart_SkipExplainer_title,R.string.elsaRio_waitForStart_SkipExplainer_info,
                R.string.close, R.string.skip_anyway,
                R.string.empty_string, callingScreen, R.string.empty_string);
        WaitForStartSkipDialog waitForStartSkipDialog = new WaitForStartSkipDialog();
        waitForStartSkipDialog.setArguments(args);
        return waitForStartSkipDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = (ElsaRioNokiaActivity) getActivity();
        // Attached in onResume, after onViewCreated has assigned secondaryButton; each resume
        // replaces the previous listener.
        secondaryButton.setOnClickListener(v-> onSkipClicked(v));
    }
}
