package app.hsi;

import com.valsaro.homeisq.activity.GatewayScreens;
import com.valsaro.homeisq.model.WifiNetwork;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.gateway.NetworkListTask;
import app.gateway.ResultCallback;
import app.network.StringCallback;

/** For the gateway tests: the app's callback types, keeping what the app set and waiting for it. */
public final class GatewayCallbacks {

    private GatewayCallbacks() {
    }

    /** A ResultCallback: success and error as the app set them. */
    public static final class Done extends ResultCallback {
        public final CountDownLatch ran = new CountDownLatch(1);
        public boolean ok;
        public Exception failure;

        @Override
        public void run() {
            ok = success;
            failure = error;
            ran.countDown();
        }

        public Done await() {
            GatewayScreens.await(ran);
            return this;
        }
    }

    /** A StringCallback: the error the app set. */
    public static final class Text extends StringCallback {
        public final CountDownLatch ran = new CountDownLatch(1);
        public Exception failure;

        @Override
        public void run() {
            failure = error;
            ran.countDown();
        }

        public Text await() {
            GatewayScreens.await(ran);
            return this;
        }
    }

    /** A NetworkListTask: the Wi-Fi networks or the error. */
    public static final class Networks extends NetworkListTask {
        final CountDownLatch ran = new CountDownLatch(1);
        public List<WifiNetwork> list;
        public Exception failure;

        @Override
        public void run() {
            list = networks;
            failure = error;
            ran.countDown();
        }

        public Networks await() {
            GatewayScreens.await(ran);
            return this;
        }
    }
}
