/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with GatewayAlreadySetupFragment from
 * app.elsario.
 */
package com.valsaro.homeisp.application;

import app.elsario.GatewayAlreadySetupFragment;

public interface GatewayAlreadySetupFragmentSubcomponent extends q9.b_2<GatewayAlreadySetupFragment> {

    interface Builder extends q9.b_2.a_2<GatewayAlreadySetupFragment> {
    }
}
