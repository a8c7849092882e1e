package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.ElsaRioActivity;

/**
 * Builder's type argument must stay ElsaRioActivity, matching this interface.
 */
public interface ElsaRioActivitySubcomponent extends q9.b_2<ElsaRioActivity> {

    interface Builder extends q9.b_2.a_2<ElsaRioActivity> {
    }
}
