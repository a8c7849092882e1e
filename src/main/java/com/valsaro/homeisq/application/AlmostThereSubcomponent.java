/*
 * Declares an Injector typed to AlmostThereFragment, with a nested Factory for that same fragment.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.AlmostThereFragment;

public interface AlmostThereSubcomponent extends Injector<AlmostThereFragment> {
    interface AlmostThereSubcomponentFactory extends Injector.Factory<AlmostThereFragment> {}
}
