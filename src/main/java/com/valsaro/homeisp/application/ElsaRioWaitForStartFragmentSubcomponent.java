package com.valsaro.homeisp.application;

import app.elsario.ElsaRioWaitForStartFragment;

/**
 * Builder's type argument must stay ElsaRioWaitForStartFragment, matching this interface.
 */
public interface ElsaRioWaitForStartFragmentSubcomponent extends q9.b_2<ElsaRioWaitForStartFragment> {

    interface Builder extends q9.b_2.a_2<ElsaRioWaitForStartFragment> {
    }
}
