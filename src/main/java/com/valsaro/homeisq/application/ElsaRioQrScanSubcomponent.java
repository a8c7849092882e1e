package com.valsaro.homeisq.application;

import inject.Injector;
import app.elsario.ElsaRioQrScanFragment;

/**
 * Injector typed to ElsaRioQrScanFragment; its nested Factory takes the same type.
 */
public interface ElsaRioQrScanSubcomponent extends Injector<ElsaRioQrScanFragment> {
    interface ElsaRioQrScanSubcomponentFactory extends Injector.Factory<ElsaRioQrScanFragment> {}
}
