package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.ElsaRioNokiaActivity;

/**
 * Builder's type argument must stay ElsaRioNokiaActivity, matching this interface.
 */
public interface ElsaRioNokiaActivitySubcomponent extends q9.b_2<ElsaRioNokiaActivity> {

    interface Builder extends q9.b_2.a_2<ElsaRioNokiaActivity> {
    }
}
