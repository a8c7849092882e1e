/*
 * Hands collaborators to a gateway placement fragment by writing straight into its fields: one
 * static method sets the analytics field and the other sets the presenter field.
 */
package com.valsaro.homeisq.fragments.gateway_placement;

import app.analytics.ElsaRioController;
import app.presenter.PlacementOption;

public final class PlacementFieldSetter {
    public static void assignPrimary(GatewayPlacementFragmentBase fragment, ElsaRioController analytics) {
        fragment.analytics = analytics;
    }

    public static void assignSecondary(GatewayPlacementFragmentBase fragment, PlacementOption presenter) {
        fragment.presenter = presenter;
    }
}
