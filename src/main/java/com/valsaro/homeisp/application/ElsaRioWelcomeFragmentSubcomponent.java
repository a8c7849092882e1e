package com.valsaro.homeisp.application;

import app.ui2.ElsaRioWelcomeFragment;

/**
 * Builder's type argument must stay ElsaRioWelcomeFragment, matching this interface.
 */
public interface ElsaRioWelcomeFragmentSubcomponent extends q9.b_2<ElsaRioWelcomeFragment> {

    interface Builder extends q9.b_2.a_2<ElsaRioWelcomeFragment> {
    }
}
