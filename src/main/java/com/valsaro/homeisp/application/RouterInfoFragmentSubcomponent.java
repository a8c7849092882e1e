/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with RouterInfoFragment from app.ui2.
 */
package com.valsaro.homeisp.application;

import app.ui2.RouterInfoFragment;

public interface RouterInfoFragmentSubcomponent extends q9.b_2<RouterInfoFragment> {

    interface Builder extends q9.b_2.a_2<RouterInfoFragment> {
    }
}
