/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with GatewayUpdateFragment from app.ui2.
 */
package com.valsaro.homeisp.application;

import app.ui2.GatewayUpdateFragment;

public interface GatewayUpdateFragmentSubcomponent extends q9.b_2<GatewayUpdateFragment> {

    interface Builder extends q9.b_2.a_2<GatewayUpdateFragment> {
    }
}
