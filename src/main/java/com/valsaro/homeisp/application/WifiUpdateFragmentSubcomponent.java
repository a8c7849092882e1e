/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with WifiUpdateFragment from app.ui2.
 */
package com.valsaro.homeisp.application;

import app.ui2.WifiUpdateFragment;

public interface WifiUpdateFragmentSubcomponent extends q9.b_2<WifiUpdateFragment> {

    interface Builder extends q9.b_2.a_2<WifiUpdateFragment> {
    }
}
