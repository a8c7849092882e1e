/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with RouterSetupScreen from setup.
 */
package com.valsaro.homeisp.application;

import setup.RouterSetupScreen;

public interface ElsaRioScreenSubcomponent extends q9.b_2<RouterSetupScreen> {

    interface Builder extends q9.b_2.a_2<RouterSetupScreen> {
    }
}
