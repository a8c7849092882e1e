/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with PressPowerButtonFragment from app.elsario.
 */
package com.valsaro.homeisp.application;

import app.elsario.PressPowerButtonFragment;

public interface PressPowerButtonFragmentSubcomponent extends q9.b_2<PressPowerButtonFragment> {

    interface Builder extends q9.b_2.a_2<PressPowerButtonFragment> {
    }
}
