/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with WifiReconnectStepsFragment from
 * app.elsario.
 */
package com.valsaro.homeisp.application;

import app.elsario.WifiReconnectStepsFragment;

public interface WifiReconnectStepsFragmentSubcomponent extends q9.b_2<WifiReconnectStepsFragment> {

    interface Builder extends q9.b_2.a_2<WifiReconnectStepsFragment> {
    }
}
