/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with ChangeAdminPasswordFragment from
 * app.elsario.
 */
package com.valsaro.homeisp.application;

import app.elsario.ChangeAdminPasswordFragment;

public interface ChangeAdminPasswordFragmentSubcomponent extends q9.b_2<ChangeAdminPasswordFragment> {

    interface Builder extends q9.b_2.a_2<ChangeAdminPasswordFragment> {
    }
}
