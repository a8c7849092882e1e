/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with WifiSetupFragment.
 */
package com.valsaro.homeisp.application;

import app.ui2.WifiSetupFragment;

public interface WifiSetupFragmentSubcomponent extends q9.b_2<WifiSetupFragment> {

    interface Builder extends q9.b_2.a_2<WifiSetupFragment> {
    }
}
