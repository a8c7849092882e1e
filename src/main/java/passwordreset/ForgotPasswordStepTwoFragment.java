/*
 * Shows the second forgot-password step, with instructions chosen from the gateway type the
 * Detector reports. NOKIA and HSI get text whose button leads toward a PIN reset; every other type
 * gets text whose button opens a factory-reset explainer. On the PIN path the activity decides
 * whether a PIN may be requested. If so, a confirmation dialog appears; if not, a wait dialog
 * counts down to two minutes after the last PIN request and keeps Reset disabled until then.
 * Confirming in either dialog opens PinResetFragment, and deviceTypeSource must be injected before
 * onViewCreated.
 */
package passwordreset;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ForgotPasswordActivity;

import app.hsi.Detector;
import app.hsi.GatewayType;
import app.ui.BaseFragment;
import ui.explainer.FactoryResetExplainerDialog;
import ui.explainer.WherePasswordDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ForgotPasswordStepTwoFragment extends BaseFragment {
    ForgotPasswordActivity activity;
    /**
     * Set through ForgotPasswordStepTwoInjector and read once in onViewCreated.
     */
    Detector deviceTypeSource;
    TextView infoText;
    Button howToResetButton, whereIsPasswordButton;
    /**
     * When non-null, used as the back action in place of onRetry.
     */
    Runnable retryAction;

    /**
     * Splits millis into whole minutes and leftover seconds, with seconds padded to two digits.
     * Example: 95000 ms gives 1 minute and 95 − 60 = 35 seconds, so " 1:35"; 5000 ms gives "
     * 0:05". The result follows the wait text after a blank line.
     */
    private String formatRemainingTime(long millis) {
        String minutes = String.format(
                Locale.getDefault(),
                " %d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );

        return getString(R.string.pinReset_youMustWait_dialogText) + "\n\n" + minutes;
    }

    /**
     * How-to goes through onHowToResetClicked, so on this route the button leads to the PIN
     * screen.
     */
    private void showNokiaInstructions() {
        infoText.setText(getString(R.string.signIn_forgotPassword_stepTwoInfoNokia));
        howToResetButton.setText(getString(R.string.signIn_forgotPassword_stepTwoButtonNokia));
        howToResetButton.setOnClickListener(this::onHowToResetClicked);
        whereIsPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WherePasswordDialog.newInstance(
                        ForgotPasswordStepTwoFragment.this.getClass().getSimpleName(), R.drawable.admin_password_loc_nokia)
                        .show(activity.getSupportFragmentManager(), "WhereAdminExplainer");
            }
        });
    }

    /**
     * The where-password image depends on type: only ASKEY gets the Askey picture, and any other
     * type reaching this method gets the Nokia one.
     */
    private void showAskeyInstructions(GatewayType type) {
        infoText.setText(getString(R.string.signIn_forgotPassword_stepTwoInfoAskey));
        howToResetButton.setText(getString(R.string.signIn_forgotPassword_stepTwoButtonAskey));
        howToResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FactoryResetExplainerDialog.newInstance(
                        ForgotPasswordStepTwoFragment.this.getClass().getSimpleName(), type)
                        .show(activity.getSupportFragmentManager(), "SignInFactoryResetExplainerFragment");
            }
        });
        whereIsPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int defaultPasswordLoc = type == GatewayType.ASKEY
                                         ? R.drawable.admin_password_loc_askey
                                         : R.drawable.admin_password_loc_nokia;

                WherePasswordDialog.newInstance(
                        ForgotPasswordStepTwoFragment.this.getClass().getSimpleName(), defaultPasswordLoc)
                        .show(activity.getSupportFragmentManager(), "WhereAdminExplainer");
            }
        });
    }

    /**
     * NOKIA falls through to HSI, so both show Nokia instructions; ASKEY and all remaining values
     * take the Askey branch. A null type throws NullPointerException at the switch.
     */
    private void showInstructions(GatewayType type) {
        switch (type) {
            case NOKIA:
            case HSI:
                showNokiaInstructions();
                break;
            default:
                showAskeyInstructions(type);
                break;
        }
    }

    /**
     * The activity decides whether a new PIN may be requested now.
     */
    private void onHowToResetClicked(View view) {
        if (activity.isPinRequestAllowed()) {
            showResetConfirmation();
        } else {
            showResetWaitDialog();
        }
    }

    /**
     * Default back action, used when retryAction is null.
     */
    private void onRetry() {
        activity.navigateBack();
    }

    private void onConfirmResetClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showFragment(new PinResetFragment());
    }

    private static void onCancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Runs from the show listener because the dialog's buttons exist only once it is shown. It
     * returns early when the fragment has no context, which the colour lookups need. Padding
     * values are pixels and text sizes are scaled pixels.
     */
    private void styleResetDialog(DialogInterface dialogInterface) {
        if (getContext() == null) {
            return;
        }

        AlertDialog dialog = (AlertDialog) dialogInterface;
        TextView messageText = dialog.findViewById(android.R.id.message);
        messageText.setTextSize(18);
        messageText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        messageText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        messageText.setPadding(16, 16, 16, 24);

        // Positive is listed first, so get(0) is the Reset button.
        List<Button> buttons = Arrays.asList(dialog.getButton(DialogInterface.BUTTON_POSITIVE),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        for (Button button : buttons) {
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            button.setAllCaps(false);
            button.setTextSize(20);
        }
        buttons.get(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void onConfirmResetWaitClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showFragment(new PinResetFragment());
    }

    private static void onDismissWaitDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showResetConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.PinResetDialog);
        builder.setMessage(R.string.pinReset_areYouSure_dialogText)
                .setPositiveButton(R.string.reset, this::onConfirmResetClicked)
                .setNegativeButton(R.string.cancel, ForgotPasswordStepTwoFragment::onCancelDialog);

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(this::styleResetDialog);
        dialog.show();
    }

    /**
     * Opens with the text for 1000 ms (" 0:01") until the countdown's first tick overwrites it.
     */
    private void showResetWaitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.PinResetDialog);
        builder.setMessage(formatRemainingTime(1000))
                .setPositiveButton(R.string.reset, this::onConfirmResetWaitClicked)
                .setNegativeButton(R.string.cancel, ForgotPasswordStepTwoFragment::onDismissWaitDialog);
        AlertDialog dialog = builder.create();
        // Applies the same styling as styleResetDialog, then greys out and disables Reset until
        // the countdown ends.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (getContext() == null) {
                    return;
                }

                AlertDialog dialog = (AlertDialog) dialogInterface;
                TextView messageText = dialog.findViewById(android.R.id.message);
                messageText.setTextSize(18);
                messageText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                messageText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                messageText.setPadding(16, 16, 16, 24);

                List<Button> buttons = Arrays.asList(dialog.getButton(DialogInterface.BUTTON_POSITIVE),
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
                for (Button button : buttons) {
                    button.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    button.setAllCaps(false);
                    button.setTextSize(20);
                }
                buttons.get(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                buttons.get(0).setTextColor(ContextCompat.getColor(getContext(), R.color.darkGray6A));
                buttons.get(0).setEnabled(false);

                // two-minute wait counted from the last PIN request
                long millisUntilExpiry = 120000L
                           - (System.currentTimeMillis() - activity.getLastPinTime());
                // Example: a PIN requested 45 s ago leaves 120000 − 45000 = 75000 ms, shown as "
                // 1:15" and counting down each second. If more than two minutes have passed, the
                // value is not positive and the timer finishes at once.
                new CountDownTimer(millisUntilExpiry, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Once the fragment is no longer visible, the timer cancels itself instead
                        // of updating the dialog.
                        if (isVisible()) {
                            dialog.setMessage(formatRemainingTime(millisUntilFinished));
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Restores the confirmation text and re-enables Reset in the primary
                        // colour, but only while the fragment is visible.
                        if (isVisible()) {
                            dialog.setMessage(getString(R.string.pinReset_areYouSure_dialogText));
                            Button reset = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            reset.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                            reset.setEnabled(true);
                        }
                    }
                }.start();
            }
        });
        dialog.show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host must be a ForgotPasswordActivity, otherwise this cast throws
        // ClassCastException.
        activity = (ForgotPasswordActivity) getActivity();
        return inflater.inflate(R.layout.fragment_sign_in_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity.setBackButtonVisible(Boolean.TRUE);
        activity.setActionButtonVisible(false);

        howToResetButton = view.findViewById(R.id.signInForgotPassword_howToDoFactoryResetBtn);
        infoText = view.findViewById(R.id.signInForgotPassword_stepTwoInfo);
        whereIsPasswordButton = view.findViewById(R.id.signInForgotPassword_whereIsPasswordBtn);

        // The buttons and info text are found first because showInstructions writes to them.
        showInstructions(deviceTypeSource.getState());

        activity.setBackClickListener(retryAction != null ? retryAction : this::onRetry);
    }
}
