/*
 * Bottom sheet with three call buttons; each press logs an analytics event and opens the phone
 * dialer with that line's number filled in. newInstance stores the calling screen in the
 * arguments, onActivityCreated reads it into callingScreen, and onStart then builds one analytics
 * bundle holding it and wires the buttons. The bundle is built in onStart because
 * onActivityCreated runs before it, so callingScreen is already set. The same calling screen is
 * returned as the dismiss screen name.
 */
package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valsaro.homeisq.R;

import app.ui.BaseBottomSheetDialog;

/** Bottom sheet that lets the user call the home, business or Metro care lines. */
public class ContactSupportDialog extends BaseBottomSheetDialog {

    RelativeLayout homeCareButton;
    RelativeLayout businessCareButton;
    RelativeLayout metroCareButton;
    Button closeButton;
    String callingScreen;

    /**
     * Arguments key shared by newInstance (writes) and onActivityCreated (reads); both must use it
     * or callingScreen stays null.
     */
    private static String callingScreenArgKey = "calling_screen_tag";


    public ContactSupportDialog() {
    }

    /**
     * Used by the Metro button; logs the Metro event with the shared bundle before dialing.
     */
    private void callMetroCare(Bundle analyticsbundle, View v) {
        Bundle bundle = analyticsbundle;
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
        analytics.logEvent(getString(R.string.callMetroCareEvent), bundle);

        dialPhoneNumber(getResources().getString(R.string.care_metro_phone_call));
    }

    /**
     * Use this factory rather than the bare constructor, because arguments are what carry the
     * calling screen back after the fragment is recreated.
     */
    public static ContactSupportDialog newInstance(String callingScreen) {
        Bundle args = new Bundle();
        args.putString(callingScreenArgKey,callingScreen);
        ContactSupportDialog fragment = new ContactSupportDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no arguments, as with the no-arg constructor, callingScreen stays null and the
        // analytics bundle and dismiss screen name both carry null.
        if(getArguments() != null) {
            callingScreen = getArguments().getString(callingScreenArgKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_support_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the sheet becomes visible, so the listeners and the bundle are
        // rebuilt each time from the current callingScreen.
        closeButton = getView().findViewById(R.id.contactSupport_infoCloseButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        // Final so the anonymous listeners can capture it; all three buttons log with this same
        // bundle.
        final Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.callingScreenKey),callingScreen);

        homeCareButton = getView().findViewById(R.id.contactSupport_callHomeCareButton);
        homeCareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
                analytics.logEvent(getString(R.string.callHomeCareEvent), bundle);

                dialPhoneNumber(getResources().getString(R.string.care_home_phone));
            }
        });

        businessCareButton = getView().findViewById(R.id.contactSupport_callBusinessCareButton);
        businessCareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
                analytics.logEvent(getString(R.string.callBusinessCareEvent), bundle);

                dialPhoneNumber(getResources().getString(R.string.care_business_phone));
            }
        });

        metroCareButton = getView().findViewById(R.id.contactSupport_callMetroCareButton);
        metroCareButton.setOnClickListener(v->callMetroCare(bundle,v));
    }

    /**
     * Reports the screen that opened this sheet, as passed to newInstance.
     */
    @Override
    public String getDismissScreenName() {
        return callingScreen;
    }

    @Override
    public String getScreenName() {
        return ContactSupportDialog.class.getSimpleName();
    }

    /**
     * ACTION_DIAL only opens the dialer with the "tel:" number filled in; the user still places
     * the call, so no call permission is needed.
     */
    public void dialPhoneNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    public void closeDialog() {
        this.dismiss();
    }
}
