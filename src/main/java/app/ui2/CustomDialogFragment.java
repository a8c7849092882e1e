/*
 * Alert dialog with a custom message view, an optional title, a positive button and an optional
 * negative button. A press is delivered either to a CustomDialogListener, resolved in onAttach
 * from setListener, the target fragment or the host context, or, when created with
 * useFragmentResult, as a fragment result under "ButtonPressed" whose boolean "positive_key" tells
 * which button. The setters only fill fields that onCreateDialog reads, so they must be called
 * before show, and only the result flag is kept in arguments; the rest return to defaults if the
 * fragment is recreated. showError picks message, button and tag from the exception type and shows
 * this same instance.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.BaseActivity;
import com.valsaro.homeisq.activity.ConnectToWiFiActivity;
import com.valsaro.homeisq.application.AskeyConfigurationApplication;

import java.net.ConnectException;
import java.net.SocketException;

import app.errors.AuthException;
import app.errors.GatewayErrorException;
import app.errors.RouterResetException;
import app.gateway.ResultCallback;

public class CustomDialogFragment extends DialogFragment {

    /**
     * Fragment manager tags passed to show, one per error category in showError.
     */
    private final String routerResetTag = "RouterReset";
    private final String unableToLoginTag = "UnableToLogin";
    private final String generalErrorTag = "GeneralRouterException";

    /**
     * Despite the name this holds the title; the default alert-title id works as a marker for "no
     * title" and onCreateDialog skips setTitle while it is unchanged.
     */
    private int messageResId = android.R.string.dialog_alert_title;
    private String messageText = "";
    private int positiveButtonResId = R.string.yes;
    private int negativeButtonResId = R.string.cancel;
    private boolean showNegativeButton = true;
    /**
     * Filled from arguments in onAttach; chooses fragment result over the listener for button
     * presses.
     */
    private boolean useFragmentResult = false;

    public interface CustomDialogListener {
        void onPositive(DialogFragment dialog);
        void onNegative(DialogFragment dialog);
    }

    // Use this instance of the interface to deliver action events
    CustomDialogListener listener;

    /**
     * Starts the Wi-Fi connection screen, then finishes the context, so the context must be an
     * Activity.
     */
    private void navigateToWifi(Context context) {
        if (context != null) {
            Intent networkSelection = null;
            networkSelection = new Intent(context.getApplicationContext(), ConnectToWiFiActivity.class);
            context.startActivity(networkSelection);
            ((Activity) context).finish();
        }
    }

    /**
     * The flag goes into arguments so onAttach can read it back, including after recreation.
     */
    public static CustomDialogFragment newInstance(boolean useFragmentResult) {
        Bundle args = new Bundle();
        args.putBoolean("useSetFragmentResult", useFragmentResult);
        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows a one-button, non-cancelable message on a FragmentActivity; presses arrive as the
     * "ButtonPressed" result and dismiss the dialog. The listener is never called because the flag
     * is true, but setting it keeps onAttach from requiring the activity to implement
     * CustomDialogListener.
     */
    public static void show2(Context context, int messageResId, int positiveButtonResId) {

        final CustomDialogFragment dialog = newInstance(true);

        dialog.setMessage(context.getResources().getString(messageResId));
        dialog.setPositiveButtonResId(positiveButtonResId);
        dialog.setShowNegativeButton(false);
        dialog.setCancelable(false);

        dialog.setListener(new CustomDialogFragment.CustomDialogListener() {
            @Override
            public void onPositive(DialogFragment dialog) {
                dialog.dismiss();
            }
            @Override
            public void onNegative(DialogFragment dialog) {
                dialog.dismiss();

            }
        });

        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The result listener is tied to the activity's lifecycle; a new registration for the same
        // key replaces any earlier one on this manager.
        fragmentManager.setFragmentResultListener("ButtonPressed", activity,
                (requestKey, result) -> dismissOnResult(dialog, requestKey, result));
        dialog.show(fragmentManager,"NoRestart");

    }

    /**
     * Positive and negative results are treated alike: either one just dismisses.
     */
    private static void dismissOnResult(CustomDialogFragment dialog, String requestKey, Bundle result) {
        // Handle the result.
        dialog.dismiss();
    }

    public void setShowNegativeButton(boolean showNegativeButton) {
        this.showNegativeButton = showNegativeButton;
    }

    public void setNegativeButtonResId(int negativeButtonResId) {
        this.negativeButtonResId = negativeButtonResId;
    }

    public void setPositiveButtonResId(int positiveButtonResId) {
        this.positiveButtonResId = positiveButtonResId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(this.getArguments() != null) {
            useFragmentResult = this.getArguments().getBoolean("useSetFragmentResult");
        }

        // Resolution order: a listener given through setListener wins, then the target fragment,
        // then the host context; a host that implements neither path fails here with a
        // ClassCastException, even when fragment results are in use.
        if(listener == null) {

            // Verify that the host activity implements the callback interface
            if(this.getTargetFragment() == null){
                try {
                    // Instantiate the listener so we can send events to the host
                    listener = (CustomDialogListener) context;
                } catch (ClassCastException e) {
                    // The context doesn't implement the interface, throw exception
                    throw new ClassCastException(getActivity().toString() + " must implement CustomDialogListener");
                }
            }else{
                try {
                    listener = (CustomDialogListener) this.getTargetFragment();
                } catch (ClassCastException e) {
                    // The host doesn't implement the interface, throw exception
                    throw new ClassCastException(getTargetFragment().toString() + " must implement CustomDialogListener");
                }
            }
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.custom_dialog_fragment, null);
        // Only a title set through setTitleResId is shown.
        if (messageResId != android.R.string.dialog_alert_title) {
            builder.setTitle(messageResId);
        }
        TextView textView = view.findViewById(R.id.dialogText);
        textView.setText(messageText);

        builder.setView(view);

        // Add action buttons
        builder.setPositiveButton(positiveButtonResId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Without the flag the listener is called directly; with it a result is posted to
                // the parent fragment manager, where show2 listens.
                if(!useFragmentResult){
                    listener.onPositive(CustomDialogFragment.this);
                }else{
                    Bundle result = new Bundle();
                    result.putBoolean("positive_key", true);
                    getParentFragmentManager().setFragmentResult("ButtonPressed", result);
                }
            }
        });

        // When false no negative button is added, so only the positive press can close a
        // non-cancelable dialog.
        if(showNegativeButton){
            builder.setNegativeButton(negativeButtonResId, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User cancelled the dialog
                    if(!useFragmentResult){
                        listener.onNegative(CustomDialogFragment.this);
                    }else{
                        Bundle result = new Bundle();
                        result.putBoolean("positive_key", false);
                        getParentFragmentManager().setFragmentResult("ButtonPressed", result);
                    }
                }
            });
        }

        AlertDialog dialog = builder.create();
        // Button styling is applied on show because the buttons exist only once the dialog is
        // displayed.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog2) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary, getActivity().getTheme()));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(android.R.color.black, getActivity().getTheme()));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
            }

        });
        return dialog;
    }

    /**
     * Turns an exception into an error dialog and shows it; nothing happens without a context. A
     * null exception becomes a plain Exception, a missing message becomes code "111", and socket
     * failures use "000". For example an AuthException with message "401" shows the
     * invalid-password text, the error-code label and "401", with a re-enter password button under
     * the UnableToLogin tag.
     */
    public void showError(Exception ex, final Context context) {
        if (context != null) {
            if (ex == null) {
                ex = new Exception();
            }
            String message = ex.getMessage();
            setPositiveButtonResId(R.string.ok);
            setShowNegativeButton(false);
            setCancelable(false);
            if(message == null)
                message = "111";
            // Socket-level failures replace any message with this fixed code.
            if(ex instanceof ConnectException || ex instanceof SocketException) {
                message = "000";
            }
            // Known types are checked in order; the context must be a BaseActivity for show to get
            // its fragment manager.
            if (ex instanceof RouterResetException) {
                setMessage(context.getResources().getString(R.string.dialog_router_reset_message) +
                        context.getResources().getString(R.string.errorCode_text) + message);
                setPositiveButtonResId(R.string.dialog_setup_password);
                this.show(((BaseActivity) context).getSupportFragmentManager(), routerResetTag);
            } else if (ex instanceof AuthException) {
                setMessage(context.getResources().getString(R.string.dialog_invalid_password_message) +
                        context.getResources().getString(R.string.errorCode_text) + message);
                setPositiveButtonResId(R.string.dialog_reenter_password);
                this.show(((BaseActivity) context).getSupportFragmentManager(), unableToLoginTag);
            } else if (ex instanceof GatewayErrorException) {
                setMessage(context.getResources().getString(R.string.dialog_gateway_error) +
                        context.getResources().getString(R.string.gateway_errorCode_text) + message);
                setPositiveButtonResId(R.string.dialog_continue);
                this.show(((BaseActivity) context).getSupportFragmentManager(), generalErrorTag);
            } else {
                Log.d("CustomDialogFragment", "unidentified error going to network selection" + ex.getMessage());
                ((AskeyConfigurationApplication) context.getApplicationContext()).getAppComponent().loadDeviceInfo(new ResultCallback() {
                    @Override
                    public void run() {
                        // Without a positive result go back to the Wi-Fi connection screen
                        if (!success) {
                            navigateToWifi(context);
                        } else {
                            // Title, message and button are set before show, since onCreateDialog
                            // reads them then.
                            setTitleResId(R.string.sorry);
                            setMessage(context.getResources().getString(R.string.dialog_something_went_wrong));
                            setPositiveButtonResId(R.string.ok);
                            FragmentManager fm = ((BaseActivity) context).getSupportFragmentManager();
                            CustomDialogFragment.this.show(fm, generalErrorTag);
                        }
                    }
                });
            }
        }
    }

    public void setListener(CustomDialogListener listener) {
        this.listener = listener;
    }

    public void setMessage(String messageText) {
        this.messageText = messageText;
    }

    public void setTitleResId(int titleResId) {

        this.messageResId = titleResId;
    }
}
