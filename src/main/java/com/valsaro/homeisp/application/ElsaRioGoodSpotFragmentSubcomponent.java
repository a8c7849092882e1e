package com.valsaro.homeisp.application;

import app.elsario.ElsaRioGoodSpotFragment;

/**
 * Builder's type argument must stay ElsaRioGoodSpotFragment, matching this interface.
 */
public interface ElsaRioGoodSpotFragmentSubcomponent extends q9.b_2<ElsaRioGoodSpotFragment> {

    interface Builder extends q9.b_2.a_2<ElsaRioGoodSpotFragment> {
    }
}
