/*
 * Accepts only a NokiaConfigWlanResponse or null as the task result and throws
 * IllegalArgumentException otherwise. The value is stored in the inherited result field, so
 * getWlanConfig can return it cast.
 */
package app.network;

import com.valsaro.homeisq.model.nokia.NokiaConfigWlanResponse;

public abstract class NokiaWlanHandler extends TaskResult {
    @Override
    public void setResult(Object result) {
        if(result != null && !(result instanceof NokiaConfigWlanResponse)) {
            throw new IllegalArgumentException("Expected NokiaConfigWlanResponse");
        }

        super.setResult(result);
    }

    protected NokiaConfigWlanResponse getWlanConfig() {
        return (NokiaConfigWlanResponse) result;
    }
}
