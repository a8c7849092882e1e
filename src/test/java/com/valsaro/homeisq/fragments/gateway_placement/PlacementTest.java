/*
 * Builds ElsaRioNokiaActivity under Robolectric and shows the first-time-setup placement fragment
 * and then the core-flow one in the same fragment holder. It reads each fragment's PlacementOption
 * and checks that both are the same instance. It then asks that presenter for the tower direction
 * at one coordinate. Each fragment is placed, and the main looper is idled, before the fragment is
 * read back from the holder.
 */
package com.valsaro.homeisq.fragments.gateway_placement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.firebase.provider.FirebaseInitProvider;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;
import com.valsaro.homeisq.service.backend.CardinalDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.presenter.PlacementOption;

/**
 * The placement assistant's presenter as AppComponent injects it into the placement
 * screens, over the tower-direction stand-in and its default towers.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacementTest {

    @Test
    public void placementScreensShareOnePresenterThatGivesTheTowerDirection() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        ElsaRioNokiaActivity activity = Robolectric.buildActivity(ElsaRioNokiaActivity.class).setup().get();
        PlacementOption first = show(activity, GatewayPlacementFragmentBase.newFirstTimeSetupFragment()).getPresenter();
        PlacementOption next = show(activity, GatewayPlacementFragmentBase.newCoreFlowFragment()).getPresenter();
        // assertSame compares references, so this passes only when both screens got the one
        // presenter object, not two equal ones.
        assertSame(first, next);

        // About 10 km north of the stand-in's first tower: the tower lies to the south.
        assertEquals(CardinalDirection.S, first.towerDirection(47.6962, -122.3321));
    }

    private static GatewayPlacementFragmentBase show(ElsaRioNokiaActivity activity, Fragment fragment) {
        activity.showFragment(fragment);
        // Idling runs the work queued on the main looper, so the fragment just shown is in place
        // before the holder is looked up. Without it the lookup could still find the earlier
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast assumes the holder now holds a GatewayPlacementFragmentBase; any other fragment
        // there fails the test with a ClassCastException.
        return (GatewayPlacementFragmentBase) activity.getSupportFragmentManager()
                .findFragmentById(R.id.flow_activity_fragmentHolder);
    }
}
