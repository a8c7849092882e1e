/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with MainActivity; the public on Builder is
 * implied anyway.
 */
package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.MainActivity;

public interface MainActivitySubcomponent extends q9.b_2<MainActivity> {

    public interface Builder extends q9.b_2.a_2<MainActivity> {
    }
}
