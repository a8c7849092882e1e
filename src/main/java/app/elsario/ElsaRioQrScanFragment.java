/*
 * Routes the user from the QR instruction screen either to QrScannerFragment or to a manual path
 * decided by two chained WifiScanner calls. The manual path flags manual entry on the activity,
 * shows a progress dialog and calls startScan. If startScan fails, the user goes straight to
 * AdminPasswordFragment. If it succeeds, the result of stopScan picks AdminPasswordFragment or a
 * SingleInputFragment whose pending action reopens this screen. activity is assigned at the end of
 * onViewCreated; the click handlers and onResume, which use it, run later.
 */
package app.elsario;

import app.gateway.ResultCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;
import com.valsaro.homeisq.fragments.components.LottieAnimationFragment;
import com.valsaro.homeisq.fragments.gateway_placement.FoundGoodSpotFragment;

import app.analytics.ElsaRioController;
import app.presenter.WifiScanner;
import app.ui.BaseFragment;
import app.ui2.ProgressBarDialog;
import ui.explainer.ExplainerDialog;

/**
 * Instruction screen before QR scanning. The primary button opens the scanner, the secondary
 * button takes the manual-entry path, and the tertiary button shows help. settingsController and
 * connectionChecker come from ElsaRioQrScanFragmentInjector.
 */
public class ElsaRioQrScanFragment extends BaseFragment {

    ElsaRioController settingsController;
    WifiScanner connectionChecker;
    LottieAnimationFragment lottieFragment;
    ElsaRioNokiaActivity activity;
    Button primaryButton;
    Button secondaryButton;
    Button tertiaryButton;

    /**
     * Back-button target set in onResume, returning to the gateway placement screen.
     */
    private void goToGatewayPlacement() {
        activity.showFragment(new FoundGoodSpotFragment());
    }

    private void onPrimaryClicked(View v) {
        // Records that the QR path was taken; the secondary button sets the opposite before its
        // scan.
        activity.setManualEntry(false);
        activity.showFragment(new QrScannerFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_router_setup_qr_scan_instructions, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setBackButtonVisible(true);
        activity.updateContentVisibility(true);
        activity.setBackClickListener(() -> goToGatewayPlacement());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Find nested LottieAnimationFragment and configure it
        lottieFragment = (LottieAnimationFragment) getChildFragmentManager().findFragmentById(R.id.component_lottie_animation);
        // The child fragment is found in the inflated layout by id, then gets its animation and
        // fallback image as arguments.
        Bundle animationArgs = new Bundle();
        animationArgs.putInt(LottieAnimationFragment.ANIMATION_ID_ARG, R.raw.router_setup_qr_code_scan);
        animationArgs.putInt(LottieAnimationFragment.FALLBACK_IMAGE_ID_ARG, R.drawable.fallback_qr_code_scan);
        lottieFragment.setArguments(animationArgs);

        primaryButton = view.findViewById(R.id.primaryBtn);
        primaryButton.setOnClickListener(this::onPrimaryClicked);

        secondaryButton = view.findViewById(R.id.secondaryBtn);
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.setManualEntry(true);
                // This dialog goes on the parent fragment manager, and the handle is kept so
                // either outcome below can dismiss it.
                ProgressBarDialog bar = ProgressBarDialog.showDialog(getParentFragmentManager());
                connectionChecker.startScan(new ResultCallback() {
                    @Override
                    public void run() {
                        if (success) {
                            // The scan is stopped only after startScan succeeded, and the stopScan
                            // result decides the next screen.
                            connectionChecker.stopScan(new ResultCallback() {
                                @Override
                                public void run() {
                                    // Dismissed before branching, so both outcomes leave no dialog
                                    // on screen.
                                    ProgressBarDialog.dismissDialog(bar);
                                    if (success) {
                                        activity.showFragment(new AdminPasswordFragment());
                                    } else {
                                        SingleInputFragment singleInput = new SingleInputFragment();
                                        // this::recreateFragment refers to the anonymous
                                        // callback's own private method, which reopens the QR
                                        // instruction screen.
                                        singleInput.setPendingAction(this::recreateFragment);
                                        activity.showFragment(singleInput);
                                    }
                                }

                                private void recreateFragment() {
                                    activity.showFragment(new ElsaRioQrScanFragment());
                                }
                            });
                        } else {
                            // A failed startScan leads to the same AdminPasswordFragment as a
                            // successful stopScan.
                            ProgressBarDialog.dismissDialog(bar);
                            activity.showFragment(new AdminPasswordFragment());
                        }
                    }
                });
            }
        });

        tertiaryButton = view.findViewById(R.id.tertiaryBtn);
        tertiaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is logged before the explainer is shown; the dialog is shown without a
                // tag.
                settingsController.logQrCodeClicked();
                ExplainerDialog.newInstance(ElsaRioQrScanFragment.this.getClass().getSimpleName())
                        .show(activity.getSupportFragmentManager(), null);
            }
        });

        activity = (ElsaRioNokiaActivity) getActivity();

    }
}
