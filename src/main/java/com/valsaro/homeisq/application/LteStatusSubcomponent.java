/*
 * Injector typed to LteStatusFragment; its nested Factory is bound to the same fragment type.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.fragments.LteStatusFragment;
import inject.Injector;

public interface LteStatusSubcomponent extends Injector<LteStatusFragment> {
    interface LteStatusSubcomponentFactory extends Injector.Factory<LteStatusFragment> {}
}
