/*
 * Connects to the gateway over Bluetooth and fetches its status while an animation plays, racing
 * that work against a 20 second timeout. A fetch that returns at least one network leads to
 * ChangeNetworkFragment. A failed connect, a fetch error, or a null or empty network list
 * disconnects and shows BluetoothFailedFragment. Both callback outcomes cancel the pending
 * timeout, and they move to the UI thread before changing screens.
 */
package app.elsario;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import app.gateway.ResultCallback;
import app.presenter.BluetoothHelper;
import app.presenter.GatewayStatusCallback;

import flow.FlowAnimationFragment;

public class ConnectingToGatewayFragment extends FlowAnimationFragment {
    ElsaRioNokiaActivity activity;
    /**
     * Set by ConnectingGatewayInjector; startConnecting dereferences it during onViewCreated, so
     * it must already be set.
     */
    BluetoothHelper gatewayState;

    /**
     * Bound to the looper of the thread that constructs the fragment, and the timeout runs on that
     * thread.
     */
    private final Handler handler = new Handler();
    private TimeoutRunnable timeoutTask;

    public ConnectingToGatewayFragment() {
        super(
                R.string.elsaRio_connectionToGateway_title,
                R.string.elsaRio_connectionToGateway_info,
                R.raw.router_setup_connecting_to_gateway,
                R.drawable.fallback_gateway_connecting,
                R.string.empty_string,
                R.string.empty_string,
                R.string.elsaRio_connectingGateway_imageDescription
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Getting our activity for future reference.
        activity = (ElsaRioNokiaActivity) getActivity();

        // Starting to connect and fetch gateway info.
        startConnecting();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Back abandons the attempt: it disconnects and jumps to the status check rather than to
        // the failure screen.
        activity.setBackClickListener(() -> onTimeout());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removing the timeout on pause stops it from switching screens after the fragment leaves
        // the foreground; the connect or fetch itself is not stopped.
        cancelTimeout();
    }

    // Private methods.
    private void startConnecting() {
        gatewayState.connect(new ResultCallback() {
            @Override
            public void run() {
                if (success) {
                    gatewayState.fetchGatewayStatus(new GatewayStatusCallback() {
                        @Override
                        public void run() {
                            cancelTimeout();

                            // Any error, a null list or an empty list counts as failure. For
                            // example, a fetch with no error but zero networks still ends on the
                            // Bluetooth failure screen.
                            if (error != null || networks == null || networks.isEmpty()) {
                                gatewayState.disconnect();
                                activity.runOnUiThread(() -> goToBluetoothFailed());
                            } else {
                                activity.runOnUiThread(() -> goToChangeNetwork());
                            }
                        }

                        private void goToChangeNetwork() {
                            activity.showFragment(new ChangeNetworkFragment());
                        }

                        private void goToBluetoothFailed() {
                            activity.showFragment(new BluetoothFailedFragment());
                        }
                    });
                } else {
                    cancelTimeout();
                    gatewayState.disconnect();
                    activity.runOnUiThread(() -> goToBluetoothFailed());
                }
            }

            private void goToBluetoothFailed() {
                activity.showFragment(new BluetoothFailedFragment());
            }
        });

        timeoutTask = new TimeoutRunnable();
        // Posted after connect has been called. Unless a callback cancels it, the failure screen
        // appears 20000 ms, that is 20 seconds, later.
        handler.postDelayed(timeoutTask, 20000);
    }

    private void cancelTimeout() {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    private void onTimeout() {
        gatewayState.disconnect();

        activity.showFragment(ElsaRioCheckStatusFragment.newInstance(false));
    }

    private class TimeoutRunnable implements Runnable {
        @Override
        public void run() {
            // Runs on the handler's thread, so showFragment is called directly without
            // runOnUiThread.
            gatewayState.disconnect();
            activity.showFragment(new BluetoothFailedFragment());
        }
    }
}
