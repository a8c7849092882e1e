/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with QrScannerFragment from app.elsario.
 */
package com.valsaro.homeisp.application;

import app.elsario.QrScannerFragment;

public interface QrScannerFragmentSubcomponent extends q9.b_2<QrScannerFragment> {

    interface Builder extends q9.b_2.a_2<QrScannerFragment> {
    }
}
