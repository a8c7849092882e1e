package com.valsaro.homeisq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.provider.FirebaseInitProvider;
import com.valsaro.homeisq.activity.GatewayScreens;
import com.valsaro.homeisq.activity.MainActivity;

import app.gateway.ResultCallback;
import app.hsi.RouterGateway;
import gateway.AskeyKind;
import gateway.GatewayStandIn;
import gateway.HsiKind;
import gateway.NokiaKind;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): starts the stand-in gateway (playing a Nokia gateway), then the
 * app in Robolectric as the launcher would, for a user who has signed in before; follows each
 * activity that the app starts, and prints every screen it reaches. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws IOException {
        // The gateway the app finds on its network: the stand-in, playing a Nokia gateway unless
        // -Dgateway.kind names another kind.
        GatewayStandIn.Kind kind = GatewayStandIn.Kind.valueOf(System.getProperty("gateway.kind", "NOKIA"));
        GatewayStandIn gateway = GatewayStandIn.start(kind);
        // The platform creates the manifest's content providers before any activity; Robolectric
        // leaves that to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // A returning user: on an earlier visit the user finished setting up the gateway and
        // signed in with its admin password, through the app's own sign-in and setup calls.
        earlierVisit(gateway);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int screen = 0; screen < 10 && activity != null; screen++) {
            // One that closed itself as it started and opened nothing (the alert screen with no
            // alert) never shows.
            boolean closed = activity.isFinishing();
            Intent next = waitForNextActivity(activity);
            if (!closed || next != null) {
                print(activity);
            }
            activity = next == null ? null : start(next);
        }
        gateway.close();
    }

    /** The admin password that the stand-in gateway holds now. */
    public static String adminPassword(GatewayStandIn gateway) {
        Object kind = gateway.state();
        return kind instanceof NokiaKind ? ((NokiaKind) kind).adminPassword()
                : kind instanceof HsiKind ? ((HsiKind) kind).adminPassword()
                : ((AskeyKind) kind).adminPassword();
    }

    /**
     * A returning user's earlier visit: signs in as the sign-in screen does with the gateway's
     * admin password (the password is stored, then used), finds the gateway, signs in to it and
     * marks its setup as finished, as the last setup step does.
     */
    public static void earlierVisit(GatewayStandIn gateway) {
        String adminPassword = adminPassword(gateway);
        RouterGateway router = GatewayScreens.routerGateway();
        for (int step = 0; step < 4; step++) {
            CountDownLatch done = new CountDownLatch(1);
            ResultCallback next = new ResultCallback() {
                @Override
                public void run() {
                    done.countDown();
                }
            };
            if (step == 1) {
                router.selectGateway(next);
            } else if (step == 3) {
                router.clearCache(next);
            } else {
                GatewayScreens.signIn().setDeviceBlock(adminPassword, true, next);
            }
            GatewayScreens.await(done);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("com.valsaro.homeisq.routerConfig", Context.MODE_PRIVATE)
                .edit().putBoolean("priorAuthentication", true).commit();
    }

    /** Runs the main looper until the activity starts another one, for up to 20 seconds. */
    public static Intent waitForNextActivity(Activity activity) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>)
                    Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("   fragment " + fragment.getClass().getSimpleName());
            }
        }
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("   \"" + text + "\"");
        }
    }

    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
