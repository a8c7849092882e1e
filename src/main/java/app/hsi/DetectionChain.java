/*
 * Identifies which kind of gateway is reachable by starting three probes in one detect call and
 * reporting the first positive answer. Each probe's callback either claims the result through a
 * shared AtomicBoolean, so any later positive answer is dropped, or sets its flag on a shared
 * CompletionTask and runs it. That task reports GatewayType.NONE only after all three probes have
 * come back negative.
 */
package app.hsi;

import app.errors.AuthException;
import app.errors.GatewayErrorException;
import app.errors.RouterResetException;
import app.gateway.DetectionCallback;
import app.gateway.ResultCallback;
import app.network.NokiaInfoHandler;
import app.network.NokiaProbeCallback;
import java.util.concurrent.atomic.AtomicBoolean;

public class DetectionChain implements Detector {
    /**
     * Written only by a positive probe result, so a run that ends in NONE leaves the previous
     * value in place.
     */
    private GatewayType state = GatewayType.NONE;

    SetupCallbacks hsiProbe;
    GatewayClient gatewayClient;
    NetworkCallbacks nokiaProbe;
    PreferenceStore askeyProbe;

    public DetectionChain(SetupCallbacks hsi, GatewayClient gateway, NetworkCallbacks nokia, SharedPreferencesStore askey) {
        hsiProbe = hsi;
        gatewayClient = gateway;
        nokiaProbe = nokia;
        askeyProbe = askey;
    }

    /**
     * Flags shared by the three probe callbacks of one detect call; detect creates a fresh task
     * per call, so runs don't share flags.
     */
    abstract class DetectionTask implements Runnable {
        boolean nokiaDone = false;
        boolean askeyDone = false;
        boolean hsiDone = false;

        public void markAskeyDone() {
            askeyDone = true;
        }

        public void markHsiDone() {
            hsiDone = true;
        }

        public void markNokiaDone() {
            nokiaDone = true;
        }
    }

    @Override
    public GatewayType getState() {
        return state;
    }

    @Override
    public void detect(final DetectionCallback callback) {
        hsiProbe.onStart();
        gatewayClient.resetHost();
        nokiaProbe.clear();

        final DetectionTask task = new CompletionTask(this, callback);
        final AtomicBoolean reported = new AtomicBoolean(false);

        nokiaProbe.login(null, new NokiaProbeCallback() {
            @Override
            public void run() {
                // A GatewayErrorException still counts as HSI, because the device answered even
                // though it answered with an error.
                if (success || error instanceof GatewayErrorException) {
                    // compareAndSet lets only the first positive probe report; the others return
                    // without touching state or the callback.
                    if (!reported.compareAndSet(false, true)) return;
                    state = GatewayType.HSI;
                    callback.setGatewayType(state);
                    callback.run();
                } else {
                    task.markHsiDone();
                    task.run();
                }
            }
        });

        gatewayClient.getLoginStatus(new NokiaInfoHandler() {
            @Override
            public void run() {
                // Only a response with info and no error identifies a NOKIA gateway.
                if (error != null || info == null) {
                    task.markNokiaDone();
                    task.run();
                } else {
                    if (!reported.compareAndSet(false, true)) return;
                    state = GatewayType.NOKIA;
                    callback.setGatewayType(state);
                    callback.run();
                }
            }
        });

        hsiProbe.probe(new ResultCallback() {
            @Override
            public void run() {
                // A rejected login or a router reset error still identifies an ASKEY gateway.
                if (success || error instanceof AuthException || error instanceof RouterResetException) {
                    if (!reported.compareAndSet(false, true)) return;
                    state = GatewayType.ASKEY;
                    callback.setGatewayType(state);
                    callback.run();
                } else {
                    task.markAskeyDone();
                    task.run();
                }
            }
        });
    }
}
