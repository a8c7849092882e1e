/*
 * Supplies the Detector that a ForgotPasswordStepTwoFragment queries for its gateway type.
 */
package passwordreset;

import app.hsi.Detector;

public final class ForgotPasswordStepTwoInjector {
    public static void setDeviceTypeSource(ForgotPasswordStepTwoFragment fragment, Detector source) {
        fragment.deviceTypeSource = source;
    }
}
