package app.network;

import com.valsaro.homeisq.model.nokia.OnboardingResponse;

/**
 * Reply of a Nokia onboarding form (NokiaFormTask): the task sets error and response, then calls run.
 */
public abstract class NokiaFormCallback extends TaskResult {
    protected OnboardingResponse response = null;

    @Override
    public void setResult(Object result) {
        // Null passes and any other type throws ClassCastException. The inherited result stays
        // null.
        response = (OnboardingResponse) result;
    }
}
