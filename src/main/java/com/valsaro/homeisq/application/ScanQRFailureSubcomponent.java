/*
 * Injector typed to ScanQRFailureFragment; its nested Factory is bound to the same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.elsario.ScanQRFailureFragment;

public interface ScanQRFailureSubcomponent extends Injector<ScanQRFailureFragment> {
    interface ScanQRFailureSubcomponentFactory extends Injector.Factory<ScanQRFailureFragment> {}
}
