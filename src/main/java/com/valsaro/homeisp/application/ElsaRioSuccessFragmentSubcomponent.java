package com.valsaro.homeisp.application;

import app.elsario.ElsaRioSuccessFragment;

/**
 * Builder's type argument must stay ElsaRioSuccessFragment, matching this interface.
 */
public interface ElsaRioSuccessFragmentSubcomponent extends q9.b_2<ElsaRioSuccessFragment> {

    interface Builder extends q9.b_2.a_2<ElsaRioSuccessFragment> {
    }
}
