/*
 * Bottom sheet that offers to dial a care line. newInstance packs the calling screen, the number
 * to dial, the account number to show and a CareLine into the argument bundle, and the lifecycle
 * callbacks read them back. onAttach injects dependencies, onCreate keeps the calling screen for
 * getDismissScreenName, and onViewCreated shows the account number and wires the two buttons.
 * Pressing call logs the CareLine through the injected controller, dismisses the sheet and hands
 * the number to the system dialer.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.homeisq.R;

import app.analytics.CareLine;
import app.analytics.ElsaRioController;
import app.di.FragmentInjector;
import app.ui.BaseBottomSheetDialog;

public class CallCareDialog extends BaseBottomSheetDialog {

    @Override
    public String getScreenName() {
        return CallCareDialog.class.getSimpleName();
    }

    @Override
    public String getDismissScreenName() {
        // Returns the value stored in onCreate, so this is null when the dialog was created
        // without arguments.
        return callingScreen;
    }

    /**
     * Set by CallCareFieldSetter during injection in onAttach; onCallClicked reads it, so
     * injection must have run before a click.
     */
    ElsaRioController support;

    String callingScreen;

    public CallCareDialog() {

    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onCallClicked(View view) {
        Bundle args = requireArguments();
        CareLine line = (CareLine) args.getSerializable("support_number");

        support.logSupportNumberCalled(line , "call-support-dialog");
        dismiss();

        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is involved.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + args.getString("phone_number")));
        startActivity(callIntent);
    }

    /**
     * The keys written here must match those read in onCreate, onViewCreated and onCallClicked;
     * keeping values in the arguments lets them survive the fragment being recreated.
     */
    public static CallCareDialog newInstance(String callingScreen, String number, String accountMsisdn, CareLine careLine) {

        Bundle args = new Bundle();
        args.putString("calling_screen", callingScreen);
        args.putString("phone_number", number);
        args.putString("account_msisdn", accountMsisdn);
        args.putSerializable("support_number", careLine);

        CallCareDialog fragment = new CallCareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the injected fields are set before any later
        // callback uses them.
        FragmentInjector.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            callingScreen = getArguments().getString("calling_screen");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_call_care_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView mdn = view.findViewById(R.id.accountMsisdn);
        // Falls back to an empty string when no account number was passed.
        mdn.setText(requireArguments().getString("account_msisdn", ""));

        view.findViewById(R.id.callCare_cancelButton).setOnClickListener(this::onCancelClicked);
        view.findViewById(R.id.callCare_callCareButton).setOnClickListener(this::onCallClicked);
    }
    
}
