/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with the same type, DirectionNotFoundFragment
 * from gateway_placement.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.fragments.gateway_placement.DirectionNotFoundFragment;

public interface DirectionNotFoundFragmentSubcomponent extends q9.b_2<DirectionNotFoundFragment> {

    interface Builder extends q9.b_2.a_2<DirectionNotFoundFragment> {
    }
}
