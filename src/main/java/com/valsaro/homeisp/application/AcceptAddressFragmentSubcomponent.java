/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with the same type, AcceptAddressFragment from
 * gateway_placement.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.fragments.gateway_placement.AcceptAddressFragment;

public interface AcceptAddressFragmentSubcomponent extends q9.b_2<AcceptAddressFragment> {

    interface Builder extends q9.b_2.a_2<AcceptAddressFragment> {
    }
}
