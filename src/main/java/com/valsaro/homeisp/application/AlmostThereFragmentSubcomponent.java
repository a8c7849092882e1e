/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with AlmostThereFragment from app.ui2.
 */
package com.valsaro.homeisp.application;

import app.ui2.AlmostThereFragment;

public interface AlmostThereFragmentSubcomponent extends q9.b_2<AlmostThereFragment> {

    interface Builder extends q9.b_2.a_2<AlmostThereFragment> {
    }
}
