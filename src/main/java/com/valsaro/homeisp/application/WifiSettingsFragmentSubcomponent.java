/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with WifiSettingsFragment from app.ui2.
 */
package com.valsaro.homeisp.application;

import app.ui2.WifiSettingsFragment;

public interface WifiSettingsFragmentSubcomponent extends q9.b_2<WifiSettingsFragment> {

    interface Builder extends q9.b_2.a_2<WifiSettingsFragment> {
    }
}
