/*
 * Scans the gateway's QR code and decides where setup continues. Each detected barcode's raw text
 * goes to the injected ConfigRequester. The scan result is shown, and after a one-second pause a
 * failure opens the wrong-code screen. A success runs a refresh behind a spinner, and its outcome
 * sets the activity's default-Wi-Fi flag and picks the next screen. Timeouts and denied camera
 * permission each open their own screen. scanController must be set before a barcode arrives.
 */
package app.elsario;

import app.gateway.ResultCallback;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import com.google.android.gms.vision.barcode.Barcode;
import app.presenter.ConfigRequester;
import flow.FlowQrScanFragment;

public class QrScannerFragment extends FlowQrScanFragment {
    private ElsaRioNokiaActivity activity;
    ConfigRequester scanController;

    /**
     * Back handler: opens ElsaRioQrScanFragment.
     */
    private void openNextScreen() {
        activity.showFragment(new ElsaRioQrScanFragment());
    }

    @Override
    public void onScanTimeout() {
        activity.showFragment(new ScanQRFailureFragment());
    }

    @Override
    public void onPermissionDenied() {
        activity.showFragment(new PermissionDeniedFragment());
    }

    @Override
    public void onBarcodeDetected(Barcode barcode) {
        scanController.executeRequest(barcode.rawValue, new ResultCallback() {
            @Override
            public void run() {
                boolean scanSucceeded = success;
                // The outcome is shown on the scanner first. The delayed step below waits 1000 ms
                // before navigating so the user can see it.
                showScanResult(scanSucceeded);

                // The no-argument Handler binds to the looper of the thread running this callback,
                // so the delayed step runs on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A null context means the fragment was detached during the delay, and
                        // then nothing is shown.
                        if (getContext() != null) {
                            if (!scanSucceeded) {
                                // Show incorrect QR code bad news screen
                                ScanQRFailureFragment scanFailureScreen = new ScanQRFailureFragment();
                                scanFailureScreen.setWrongQrCode(true);
                                activity.showFragment(scanFailureScreen);
                            } else {
                                // Show spinner while detecting states
                                setLoading(true);

                                // The spinner turned on above is turned off on both refresh
                                // outcomes, before navigating.
                                scanController.refresh(new ResultCallback() {
                                    @Override
                                    public void run() {
                                        setLoading(false);

                                        // Navigate to next flow step
                                        if (success) {
                                            // A successful refresh records that the phone is on
                                            // the default Wi-Fi and goes to the change-network
                                            // screen. A failure records false and goes back to the
                                            // connect-to-power step.
                                            activity.setConnectedToDefaultWifi(true);
                                            activity.showFragment(new ChangeNetworkFragment());
                                        } else {
                                            activity.setConnectedToDefaultWifi(false);
                                            activity.showFragment(new ElsaRioConnectToPowerFragment());
                                        }
                                    }
                                });
                            }
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be ElsaRioNokiaActivity. The listeners set later read
        // this field, which works because onCreateView runs before onViewCreated and onResume.
        activity = (ElsaRioNokiaActivity) getActivity();
        return inflater.inflate(R.layout.flow_screens_qr_scanner, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Configure navigation
        activity.setBackClickListener(() -> openNextScreen());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Configure text
        infoText.setText(R.string.elsaRio_captureQRCode_info);
    }
}
