/*
 * Bottom sheet dialog about connection quality that always offers a close button and, when
 * sessionManager reports gateway placement enabled, an extra option that hands off to
 * HomeActivity.openElsaRio. Callers build it with newInstance so the arguments bundle holds the
 * previous screen name, which getDismissScreenName reads back. Dependencies are injected in
 * onAttach, before onViewCreated reads sessionManager to decide which views stay visible.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.HomeActivity;

import app.analytics.ElsaRioController;
import app.di.FragmentInjector;
import app.ui.BaseBottomSheetDialog;

public class ConnectionQualityDialog extends BaseBottomSheetDialog {
    /**
     * Set by FragmentInjector during onAttach and must be non-null by onViewCreated, which reads
     * it without a check.
     */
    ElsaRioController sessionManager;
    Button closeButton;

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Dismisses first, then opens the screen only when the host is HomeActivity; under any other
     * host the tap just closes the sheet.
     */
    private void onLaunchGpaClicked(View view) {
        dismiss();

        FragmentActivity activity = getActivity();
        if (activity instanceof HomeActivity)
            ((HomeActivity)activity).openElsaRio();
    }

    /**
     * Stores the name under "previousScreenName", the key getDismissScreenName reads back; a
     * dialog made with the bare constructor has no arguments, and requireArguments then throws.
     */
    public static ConnectionQualityDialog newInstance(String previousScreenName) {
        Bundle args = new Bundle();
        args.putString("previousScreenName", previousScreenName);
        ConnectionQualityDialog fragment = new ConnectionQualityDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injected before super.onAttach so the fields are populated before any later lifecycle
        // callback reads them.
        FragmentInjector.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.connection_quality_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closeButton = view.findViewById(R.id.connectionQualityDialog_closeButtonPrimary);
        closeButton.setOnClickListener(this::onCloseClicked);

        // When the flag is off, both the launch option and the first tip are hidden with GONE, so
        // they take no space in the sheet.
        if (sessionManager.isGatewayPlacementEnabled()) {
            // Launch GPA
            View launchGpaView = view.findViewById(R.id.connectionQualityDialog_launchGpa);
            launchGpaView.setOnClickListener(this::onLaunchGpaClicked);
        } else {
            // GPA is NOT available
            // Remove the launch GPA option
            // Remove the first tip
            View launchGpaView = view.findViewById(R.id.connectionQualityDialog_launchGpa);
            launchGpaView.setVisibility(View.GONE);
            View tip0View = view.findViewById(R.id.connectionQualityDialog_tip0);
            tip0View.setVisibility(View.GONE);
        }
    }

    @Override
    public String getDismissScreenName() {
        return requireArguments().getString("previousScreenName");
    }

    @Override
    public String getScreenName() {
        return ConnectionQualityDialog.class.getSimpleName();
    }
}
