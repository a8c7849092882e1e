/*
 * Failure screen after a QR scan, offering to scan again or to continue by manual entry. Manual
 * entry starts and then stops a Wi‑Fi scan through the injected scanner. Meanwhile the screen
 * shows loading and the activity buttons are disabled. The result then leads to the admin password
 * screen, or to a single-input login whose back action returns to the QR scan step. The info text
 * follows wrongQrCode, which is read on each resume.
 */
package app.elsario;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import app.gateway.ResultCallback;
import app.presenter.WifiScanner;

import flow.FlowFailureFragment;

public class ScanQRFailureFragment extends FlowFailureFragment {
    ElsaRioNokiaActivity activity;
    /**
     * Set by ScanQRFailureInjector; the secondary button dereferences it.
     */
    WifiScanner scanner;
    private TextView failureInfoText;
    private boolean wrongQrCode = false;

    public ScanQRFailureFragment() {
        super(
                R.string.elsaRio_scanQRCodeFailure_title,
                R.string.elsaRio_scanQRCodeFailure_info,
                R.string.elsaRio_scanQRCode_scanAgain,
                R.string.elsaRio_scanQRCode_enterManually
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (ElsaRioNokiaActivity) getActivity();

        setPrimaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying the QR scan.
                activity.setManualEntry(false);
                activity.showFragment(new QrScannerFragment());
            }
        });

        setSecondaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting as loading for buttons and setting manual entry.
                setLoading(true);
                activity.setButtonsEnabled(false);
                activity.setManualEntry(true);

                // Both callbacks check isVisible before touching the UI, so a result that arrives
                // after the user has left changes no screen, and loading then stays on.
                scanner.startScan(new ResultCallback() {
                    @Override
                    public void run() {
                        if (success) {
                            scanner.stopScan(new ResultCallback() {
                                @Override
                                public void run() {
                                    if (isVisible()) {
                                        setLoading(false);
                                        activity.setButtonsEnabled(true);

                                        // Outcomes: start and stop both succeed gives
                                        // AdminPasswordFragment; start succeeds but stop fails
                                        // gives the login screen; start fails gives
                                        // AdminPasswordFragment as well.
                                        if (success) {
                                            activity.showFragment(new AdminPasswordFragment());
                                        } else {
                                            SingleInputFragment singleInputFragment = new SingleInputFragment();

                                            // The login screen uses this action as its back
                                            // handler, so back goes to the QR scan step instead of
                                            // ChangeNetworkFragment.
                                            singleInputFragment.setPendingAction(new Runnable() {
                                                @Override
                                                public void run() {
                                                    activity.showFragment(new ElsaRioQrScanFragment());
                                                }
                                            });

                                            activity.showFragment(singleInputFragment);
                                        }
                                    }
                                }
                            });
                        } else if (isVisible()) {
                            setLoading(false);
                            activity.setButtonsEnabled(true);

                            activity.showFragment(new AdminPasswordFragment());
                        }
                    }
                });
            }
        });

        // Looked up in the activity's view hierarchy, not in this fragment's own view.
        failureInfoText = getActivity().findViewById(R.id.elsaRio_failure_infoText);
    }

    @Override
    public void onResume() {
        super.onResume();

        activity.setBackClickListener(new Runnable() {
            @Override
            public void run() {
                activity.showFragment(new ElsaRioQrScanFragment());
            }
        });

        // setWrongQrCode only takes effect at the next onResume, so call it before the fragment is
        // shown.
        failureInfoText.setText(wrongQrCode ? R.string.elsaRio_scanQRCodeFailure_wrongQR : R.string.elsaRio_scanQRCodeFailure_info);
    }

    public void setWrongQrCode(boolean wrongQrCode) {
        this.wrongQrCode = wrongQrCode;
    }
}
