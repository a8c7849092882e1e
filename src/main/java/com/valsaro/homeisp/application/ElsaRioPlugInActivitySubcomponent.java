package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.ElsaRioPlugInActivity;

/**
 * Builder's type argument must stay ElsaRioPlugInActivity, matching this interface.
 */
public interface ElsaRioPlugInActivitySubcomponent extends q9.b_2<ElsaRioPlugInActivity> {

    interface Builder extends q9.b_2.a_2<ElsaRioPlugInActivity> {
    }
}
