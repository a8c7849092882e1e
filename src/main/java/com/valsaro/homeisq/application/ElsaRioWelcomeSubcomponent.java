package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.ElsaRioWelcomeFragment;

/**
 * Injector typed to ElsaRioWelcomeFragment; its nested Factory takes the same type.
 */
public interface ElsaRioWelcomeSubcomponent extends Injector<ElsaRioWelcomeFragment> {
    interface ElsaRioWelcomeSubcomponentFactory extends Injector.Factory<ElsaRioWelcomeFragment> {}
}
