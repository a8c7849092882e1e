/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with the same type, LocationNotFoundFragment
 * from gateway_placement.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.fragments.gateway_placement.LocationNotFoundFragment;

public interface LocationNotFoundFragmentSubcomponent extends q9.b_2<LocationNotFoundFragment> {

    interface Builder extends q9.b_2.a_2<LocationNotFoundFragment> {
    }
}
