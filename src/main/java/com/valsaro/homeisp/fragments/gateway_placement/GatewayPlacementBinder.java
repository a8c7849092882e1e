/*
 * Two static setters inject dependencies into a GatewayPlacementFragmentBase by writing its
 * analytics and presenter fields directly; each call overwrites whatever the field held.
 */
package com.valsaro.homeisp.fragments.gateway_placement;

import app.analytics.ElsaRioController;
import app.presenter.PlacementOption;

public final class GatewayPlacementBinder {

    public static void setPlacementStep(GatewayPlacementFragmentBase fragmentPlacement, ElsaRioController instance) {
        fragmentPlacement.analytics = instance;
    }

    public static void setPlacementOption(GatewayPlacementFragmentBase fragmentPlacement, PlacementOption instance) {
        fragmentPlacement.presenter = instance;
    }
}
