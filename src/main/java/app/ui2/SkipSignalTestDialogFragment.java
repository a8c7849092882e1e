/*
 * Dialog fragment that asks whether to skip the signal strength test. onCreateDialog builds a
 * plain AlertDialog: Skip calls completeSetup on the host activity, and Cancel has no listener of
 * its own. Once the dialog is shown, both buttons are recoloured with the primary colour and lose
 * all-caps. The mac given at construction is reported as the dismiss screen name.
 */
package app.ui2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.GoodSpotActivity;

import java.util.Arrays;
import java.util.Iterator;

import app.ui.BaseBottomSheetDialog;

public class SkipSignalTestDialogFragment extends BaseBottomSheetDialog {
    String mac;
    
    public SkipSignalTestDialogFragment(String mac) {
        this.mac = mac;
    }

    // The framework's form, used when it brings the dialog back after the activity is recreated.
    public SkipSignalTestDialogFragment() {
        // mac stays null on this path, so getDismissScreenName returns null for a dialog built
        // this way.
        this(null);
    }
    
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        // The int cast selects the resource-id overload of setTitle.
        builder.setTitle((int) R.string.signalStrengthTestSkipDialog_titleText);
        builder.setMessage(R.string.signalStrengthTestSkipDialog_infoText);
        // The host must be a GoodSpotActivity for the cast to succeed, and requireActivity throws
        // if the fragment is no longer attached.
        builder.setPositiveButton(R.string.skip, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((GoodSpotActivity) SkipSignalTestDialogFragment.this.requireActivity()).completeSetup();
            }
        });
        // A null listener still closes the dialog, since an AlertDialog dismisses itself on any of
        // its buttons.
        builder.setNegativeButton(R.string.cancel, null);
        dialog = builder.create();
        // getButton returns the buttons only once the dialog's views exist, which is after show,
        // so the styling happens in this listener rather than right after create.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                // Skipped when the fragment is detached, because the colour lookup needs a
                // non-null context.
                if (SkipSignalTestDialogFragment.this.getContext() != null) {
                    AlertDialog alertDialog = (AlertDialog) dialog;
                    // -1 and -2 are AlertDialog's BUTTON_POSITIVE and BUTTON_NEGATIVE.
                    Iterator it = Arrays.asList(new Button[]{alertDialog.getButton(-1), alertDialog.getButton(-2)}).iterator();
                    while (it.hasNext()) {
                        Button button = (Button) it.next();
                        button.setTextColor(ContextCompat.getColor(SkipSignalTestDialogFragment.this.getContext(), R.color.colorPrimary));
                        button.setAllCaps(false);
                    }
                }
            }
        });
        return dialog;
    }

    /**
     * The class's simple name serves as the screen name.
     */
    public String getScreenName() {
        return SkipSignalTestDialogFragment.class.getSimpleName();
    }

    public String getDismissScreenName() {
        return this.mac;
    }
}
