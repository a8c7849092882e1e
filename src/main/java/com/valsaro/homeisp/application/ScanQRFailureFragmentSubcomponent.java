/*
 * Parameterizes q9.b_2 and its nested a_2 Builder with ScanQRFailureFragment from app.elsario.
 */
package com.valsaro.homeisp.application;

import app.elsario.ScanQRFailureFragment;

public interface ScanQRFailureFragmentSubcomponent extends q9.b_2<ScanQRFailureFragment> {

    interface Builder extends q9.b_2.a_2<ScanQRFailureFragment> {
    }
}
