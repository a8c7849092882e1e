/*
 * Injector typed to QrScannerFragment; its nested Factory is bound to the same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.elsario.QrScannerFragment;

public interface QrScannerSubcomponent extends Injector<QrScannerFragment> {
    interface QrScannerSubcomponentFactory extends Injector.Factory<QrScannerFragment> {
    }
}
