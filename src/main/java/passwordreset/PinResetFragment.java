/*
 * Collects the reset PIN and submits it through the activity. On view creation it logs an
 * analytics event, asks the activity to send a PIN, then attaches a PinFieldWatcher to each
 * EditText in the PIN row. The watchers keep one character per box, move focus forward, and submit
 * the joined boxes once the last box receives a character. Success cancels the activity's requests
 * and shows PasswordResetCompleteFragment. An InvalidPinException empties the boxes and shows the
 * inline error; any other error opens a dialog.
 */
package passwordreset;

import app.gateway.ResultCallback;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ForgotPasswordActivity;

import java.util.ArrayList;

import app.errors.AccountException;
import app.errors.InvalidPinException;

import app.ui.BaseFragment;
import app.ui2.CustomDialogFragment;

public class PinResetFragment extends BaseFragment {
    ForgotPasswordActivity activity;

    LinearLayout pinEntryLayout;
    Button noPinDisplayedButton;

    RelativeLayout progressSpinner;

    /**
     * Only the list's starting capacity; the number of boxes comes from the layout.
     */
    int pinLength = 6;
    private final ArrayList<EditText> pinFields = new ArrayList<>(pinLength);

    /**
     * Success needs both the success flag and a null error; anything else hides the spinner and
     * reports the error.
     */
    private void submitPin(String pin) {
        progressSpinner.setVisibility(View.VISIBLE);
        activity.resetPassword(pin, new ResultCallback() {
            @Override
            public void run() {
                if (success && error == null) {
                    activity.cancelRequests();
                    activity.showFragment(new PasswordResetCompleteFragment());
                } else {
                    progressSpinner.setVisibility(View.INVISIBLE);
                    if (error instanceof InvalidPinException) {
                        // Emptying the boxes fires their watchers with empty text, which take no
                        // action.
                        clearPinFields();
                        pinFields.get(0).requestFocus();
                        invalidPinError.setVisibility(View.VISIBLE);
                    } else {
                        CustomDialogFragment dialog = new CustomDialogFragment();
                        dialog.showError(error, getContext());
                    }
                }
            }
        });
    }

    private void clearPinFields() {
        for (EditText text : pinFields) {
            text.setText(R.string.empty_string);
        }
    }

    /**
     * Joins the boxes in list order, which is the order of the layout's children.
     */
    private String readPin() {
        StringBuilder stringBuilder = new StringBuilder();
        for (EditText text : pinFields) {
            stringBuilder.append(text.getText());
        }
        return stringBuilder.toString();
    }

    /**
     * Logs an analytics event named by a string resource. An AccountException is dropped silently,
     * other errors open a dialog, and success needs no reaction.
     */
    private void requestPasswordReset() {
        FirebaseAnalytics.getInstance(activity.getApplicationContext())
                .logEvent(getString(R.string.passwordResetRequested), null);

        progressSpinner.setVisibility(View.VISIBLE);
        activity.requestPin(new ResultCallback() {
            @Override
            public void run() {
                progressSpinner.setVisibility(View.INVISIBLE);
                if (success && error == null) {
                    // Pin sent, do nothing
                } else if (error != null && ! (error instanceof AccountException)) {
                    new CustomDialogFragment().showError(error, getContext());
                }
            }
        });
    }

    /**
     * Assigned at the end of onViewCreated; the watchers hide it on every edit.
     */
    TextView invalidPinError;

    class PinFieldWatcher implements TextWatcher {

        int fieldIndex;
        /**
         * Text of the box before the current edit, captured in beforeTextChanged.
         */
        String previousText;

        PinFieldWatcher(int i) {
            fieldIndex = i;
        }

        public void afterTextChanged(Editable s) {
            EditText currentField = pinFields.get(fieldIndex);

            // Example with previousText "3": typing 7 after it gives "37", whose last character
            // differs, so the box becomes "7". Typing 7 before it gives "73", whose last character
            // matches the old one, so "7" is kept. Either setText runs this watcher again with one
            // character, which advances focus or submits.
            if (s.length() == 0) {
                // User deleted last character, take no action
            } else if (s.length() >= 2) {
                // User entered another number, reuse the newest digit in this field by emptying out the old character
                String newValue = s.toString().substring(s.length() - 1, s.length());
                if (! newValue.equals(previousText)) {
                    currentField.setText(newValue);
                } else {
                    String old = s.toString().substring(0, s.length() - 1);
                    currentField.setText(old);
                }
            } else if (fieldIndex != pinFields.size() - 1) {
                // Move focus to the next box
                pinFields.get(fieldIndex + 1).requestFocus();
                pinFields.get(fieldIndex + 1).setSelection(pinFields.get(fieldIndex + 1).length());
            } else {
                submitPin(readPin());
            }


        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
            invalidPinError.setVisibility(View.INVISIBLE);
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {  }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (ForgotPasswordActivity) getActivity();
        return inflater.inflate(R.layout.fragment_pin_reset, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity.setActionButtonVisible(false);

        progressSpinner = view.findViewById(R.id.progressSpinner);
        progressSpinner.setVisibility(View.INVISIBLE);

        // The request starts before the boxes are wired; its callback only touches the spinner and
        // dialogs.
        requestPasswordReset();

        pinEntryLayout = view.findViewById(R.id.pinReset_pinEntryLayout);
        // Cleared first so a recreated view does not keep boxes from the old one; each EditText is
        // stored at its child index.
        pinFields.clear();
        for (int i = 0; i < pinEntryLayout.getChildCount(); i++) {
            View child = pinEntryLayout.getChildAt(i);

            if (child instanceof EditText) {
                pinFields.add(i, (EditText) child);
                pinFields.get(i).addTextChangedListener(new PinFieldWatcher(i));
            }
        }
        // The layout must hold at least one EditText, or this get(0) throws.
        pinFields.get(0).requestFocus();

        // Back returns to a new ForgotPasswordStepTwoFragment.
        activity.setBackClickListener(new Runnable() {
            @Override
            public void run() {
                activity.showFragment(new ForgotPasswordStepTwoFragment());
            }
        });

        noPinDisplayedButton = view.findViewById(R.id.pinReset_noPinDisplayed);
        noPinDisplayedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showFragment(new NoPinDisplayedFragment());
            }
        });

        invalidPinError = view.findViewById(R.id.pinReset_invalidPinError);
        invalidPinError.setVisibility(View.INVISIBLE);
    }
}
