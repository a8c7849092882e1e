/*
 * Bottom sheet with Close and Skip anyway buttons. Skip looks up the elsario
 * ChangeAdminPasswordFragment among the parent manager's fragments, notifies it if one is present,
 * and always dismisses.
 */
package ui.explainer;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valsaro.homeisq.R;

import app.elsario.ChangeAdminPasswordFragment;

/**
 * Like AdminSkipDialog, but it targets the elsario ChangeAdminPasswordFragment and calls
 * startWifiSetup.
 */
public class AdminSetupSkipDialog extends ExplainerFragment{

    private void onSkipClicked(View view){
        ChangeAdminPasswordFragment callingFragment = getListener();

        if (callingFragment != null) {
            callingFragment.startWifiSetup();
        }

        dismiss();
    }

    public static AdminSetupSkipDialog newInstance(String callingScreen){
        // Skip anyway goes in the secondary slot and empty_string hides the image, so the base
        // shows two buttons and no picture.
        Bundle args = createArguments(R.string.wifiConnection_adminSkip_explainerTitle,
                R.string.wifiConnection_adminSetupSkip_explainerInfo, R.string.close,
                R.string.skip_anyway, R.string.empty_string, callingScreen, R.string.empty_string);
        AdminSetupSkipDialog adminSkipDialog= new AdminSetupSkipDialog();
        adminSkipDialog.setArguments(args);
        return adminSkipDialog;
    }

    private ChangeAdminPasswordFragment getListener() {
        // The first instance in getFragments order wins; null is returned when none is attached to
        // the parent manager.
        for (Fragment f: getParentFragmentManager().getFragments()) {
            if (f instanceof ChangeAdminPasswordFragment) {
                return (ChangeAdminPasswordFragment)f;
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set in onResume, after onViewCreated has assigned secondaryButton; each resume replaces
        // the previous listener.
        secondaryButton.setOnClickListener(v-> onSkipClicked(v));
    }
}
