package com.valsaro.homeisp.application;

import app.elsario.ElsaRioQrScanFragment;

/**
 * Builder's type argument must stay ElsaRioQrScanFragment, matching this interface.
 */
public interface ElsaRioQrScanFragmentSubcomponent extends q9.b_2<ElsaRioQrScanFragment> {

    interface Builder extends q9.b_2.a_2<ElsaRioQrScanFragment> {
    }
}
