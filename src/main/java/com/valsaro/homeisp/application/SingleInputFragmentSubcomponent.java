/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with SingleInputFragment from app.elsario.
 */
package com.valsaro.homeisp.application;

import app.elsario.SingleInputFragment;

public interface SingleInputFragmentSubcomponent extends q9.b_2<SingleInputFragment> {

    interface Builder extends q9.b_2.a_2<SingleInputFragment> {
    }
}
