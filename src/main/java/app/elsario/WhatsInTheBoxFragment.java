/*
 * Screen showing what is in the box, with no text under the title. Next leads to gateway placement
 * on a first-time setup and to the QR scan step otherwise. The secondary button opens a contact
 * support dialog, and back replaces this activity with ElsaRioActivity.
 */
package app.elsario;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioActivity;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;
import com.valsaro.homeisq.fragments.gateway_placement.GatewayPlacementFragmentBase;

import app.analytics.ElsaRioController;

import app.ui2.ContactSupportDialog;

import flow.FlowAnimationFragment;

public class WhatsInTheBoxFragment extends FlowAnimationFragment {
    ElsaRioNokiaActivity activity;
    /**
     * Set by WhatsInTheBoxInjector; it is read only when Next is pressed.
     */
    ElsaRioController flags;

    public WhatsInTheBoxFragment() {
        super(
            R.string.elsaRio_whatsInTheBox_title,
            R.string.empty_string,
            -1,
            R.drawable.fallback_router_setup_whats_in_the_box,
            R.string.next,
            R.string.elsaRioWhatsInTheBox_somethingIsMissing,
            R.string.elsaRioWhatsInTheBox_imageDescription
        );
    }

    /**
     * For example, when isFirstTimeSetup is true the fragment from newFirstTimeSetupFragment is
     * shown; when it is false the user goes straight to ElsaRioQrScanFragment.
     */
    private void onNextClicked(View view) {
        // If this is our first time installing, we head to the placement screen.
        if (flags.isFirstTimeSetup()) {
            showFragment(GatewayPlacementFragmentBase.newFirstTimeSetupFragment());
        } else {
            // We move to the next step.
            showFragment(new ElsaRioQrScanFragment());
        }
    }

    private void finishSetup() {
        // Starts ElsaRioActivity and then finishes this activity, so back leaves the current setup
        // activity instead of returning to an earlier screen.
        startActivity(new Intent(getContext(), ElsaRioActivity.class));
        activity.finish();
    }

    private void showFragment(Fragment fragment) {
        activity.showFragment(fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Getting our activity for future reference.
        activity = (ElsaRioNokiaActivity) getActivity();

        // Adding click listeners.
        setPrimaryClickListener(view1 -> onNextClicked(view1));

        setSecondaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // We show the contact support dialog.
                ContactSupportDialog contactSupportDialog = ContactSupportDialog.newInstance(WhatsInTheBoxFragment.this.getClass().getSimpleName());
                // The dialog was built with this fragment's simple class name, which tells it
                // which screen opened it.
                contactSupportDialog.show(activity.getSupportFragmentManager(), "ContactSupportDialogFragment");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        activity.setBackClickListener(() -> finishSetup());
        // The back button and content are made visible again on each resume because
        // BluetoothFailedFragment and ConnectingWifiFragment hide them.
        activity.setBackButtonVisible(true);
        activity.updateContentVisibility(true);
    }
}
