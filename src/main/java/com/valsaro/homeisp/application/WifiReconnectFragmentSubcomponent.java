/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with WifiReconnectFragment from app.elsario.
 */
package com.valsaro.homeisp.application;

import app.elsario.WifiReconnectFragment;

public interface WifiReconnectFragmentSubcomponent extends q9.b_2<WifiReconnectFragment> {

    interface Builder extends q9.b_2.a_2<WifiReconnectFragment> {
    }
}
