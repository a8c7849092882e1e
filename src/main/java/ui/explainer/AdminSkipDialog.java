/*
 * Skip dialog whose Skip anyway button calls startSetup on the first passwordreset
 * ChangeAdminPasswordFragment in the parent fragment manager, then dismisses; Close only
 * dismisses.
 */
package ui.explainer;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valsaro.homeisq.R;

import passwordreset.ChangeAdminPasswordFragment;

public class AdminSkipDialog extends ExplainerFragment {

    private void onSkipClicked(View view){
        // Null when no such fragment is present; the dialog dismisses either way, so skipping
        // without a listener just closes it.
        ChangeAdminPasswordFragment parentFragment = getParentListener();
        if (parentFragment != null) {
            parentFragment.startSetup();
        }
        dismiss();
    }

    public static AdminSkipDialog newInstance(String callingScreen){
        Bundle args = createArguments(R.string.wifiConnection_adminSkip_explainerTitle,
                R.string.wifiConnection_adminSkip_explainerInfo, R.string.close,
                R.string.skip_anyway, R.string.empty_string, callingScreen, R.string.empty_string);
        AdminSkipDialog adminSkipDialog= new AdminSkipDialog ();
        adminSkipDialog.setArguments(args);
        return adminSkipDialog;
    }

    private ChangeAdminPasswordFragment getParentListener() {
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

        // Attached in onResume because secondaryButton is only assigned in onViewCreated; each
        // resume replaces the previous listener.
        secondaryButton.setOnClickListener(v-> onSkipClicked(v));
    }
}
