package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.ElsaRioPasswordActivity;

/**
 * Builder's type argument must stay ElsaRioPasswordActivity, matching this interface.
 */
public interface ElsaRioPasswordActivitySubcomponent extends q9.b_2<ElsaRioPasswordActivity> {

    interface Builder extends q9.b_2.a_2<ElsaRioPasswordActivity> {
    }
}
