package com.valsaro.homeisq.activity;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.hsi.RouterGateway;
import app.presenter.DeviceBlockController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the gateway tests: the app's RouterGateway as AppComponent injects it into a screen, and a
 * wait for the gateway's callbacks, which the app's clients run on their own threads and on the
 * main looper.
 */
public final class GatewayScreens {

    private GatewayScreens() {
    }

    /** The router gateway that a screen of the app gets from AppComponent. */
    public static RouterGateway routerGateway() {
        return Robolectric.buildActivity(FinishedSetupActivity.class).create().get().sessionManager;
    }

    /**
     * The sign-in screen's controller (SignInActivity's): it stores the admin password as typed
     * and signs in to the gateway with it.
     */
    public static DeviceBlockController signIn() {
        return Robolectric.buildActivity(SignInActivity.class).create().get().signInController;
    }

    /** Runs the main looper until the latch is down, for at most 30 s. */
    public static void await(CountDownLatch done) {
        await(done, () -> { });
    }

    /**
     * As await(latch), running eachRound on the main thread before each run of the looper: for a
     * system event (a network coming up) that the app waits for from one of its own threads.
     */
    public static void await(CountDownLatch done, Runnable eachRound) {
        long end = System.currentTimeMillis() + 30_000;
        try {
            while (!done.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
                eachRound.run();
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not done in time", done.getCount() == 0);
    }

    /** Today at the given time, as the schedule screens hand times on. */
    public static Calendar at(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        return time;
    }

    /** The phone's Wi-Fi is on the network named ssid. */
    public static void phoneOn(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    /** Runs the main looper until the condition holds, for at most 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        CountDownLatch met = new CountDownLatch(1);
        await(met, () -> {
            if (condition.getAsBoolean()) {
                met.countDown();
            }
        });
    }

    /** The shown TextView whose text is text, or null. */
    public static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
