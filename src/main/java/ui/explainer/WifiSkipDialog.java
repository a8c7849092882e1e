/*
 * Skip dialog whose Skip anyway button calls checkAndProceed on the first ChangeNetworkFragment in
 * the parent fragment manager, if there is one, and then dismisses; Close only dismisses.
 */
package ui.explainer;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valsaro.homeisq.R;

import app.elsario.ChangeNetworkFragment;

public class WifiSkipDialog extends ExplainerFragment {

    private void onSkipClicked(View view){
        // Null when no ChangeNetworkFragment is among the parent manager's fragments; the dialog
        // still dismisses.
        ChangeNetworkFragment parentFragment = getListener();
        if (parentFragment != null) {
            parentFragment.checkAndProceed();
        }
        dismiss();
    }

    public static WifiSkipDialog newInstance(String callingScreen){
        Bundle args = createArguments(R.string.wifiConnection_wifiSkip_explainerTitle,
                R.string.wifiConnection_wifiSkip_explainerInfo, R.string.close,
                R.string.skip_anyway, R.string.empty_string, callingScreen, R.string.empty_string);

        WifiSkipDialog wifiSkipDialog = new WifiSkipDialog();
        wifiSkipDialog.setArguments(args);
        return wifiSkipDialog;
    }

    private ChangeNetworkFragment getListener() {
        // Returns the first match in getFragments order, so if there are several instances only
        // one is notified.
        for (Fragment f: getParentFragmentManager().getFragments()) {
            if (f instanceof ChangeNetworkFragment) {
                return (ChangeNetworkFragment)f;
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        secondaryButton.setOnClickListener(v ->onSkipClicked(v));
    }
}
