package com.valsaro.homeisp.application;

import com.valsaro.homeisp.activity.ElsaRioAskeyActivity;

/**
 * Builder's type argument must stay ElsaRioAskeyActivity, matching this interface.
 */
public interface ElsaRioAskeyActivitySubcomponent extends q9.b_2<ElsaRioAskeyActivity> {

    interface Builder extends q9.b_2.a_2<ElsaRioAskeyActivity> {

    }

}
