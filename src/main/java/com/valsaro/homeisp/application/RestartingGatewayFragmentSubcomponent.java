/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with RestartingGatewayFragment from app.ui2.
 */
package com.valsaro.homeisp.application;

import app.ui2.RestartingGatewayFragment;

public interface RestartingGatewayFragmentSubcomponent extends q9.b_2<RestartingGatewayFragment> {

    interface Builder extends q9.b_2.a_2<RestartingGatewayFragment> {
    }
}
