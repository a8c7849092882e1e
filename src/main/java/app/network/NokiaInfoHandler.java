/*
 * Keeps a task result as GatewayInfo in info: setResult casts it and setInfo assigns it, and
 * neither touches the inherited result field.
 */
package app.network;

import com.valsaro.homeisq.model.nokia.GatewayInfo;

public abstract class NokiaInfoHandler extends TaskResult {
    protected GatewayInfo info = null;

    @Override
    public void setResult(Object result) {
        info = (GatewayInfo) result;
    }

    public void setInfo(GatewayInfo info) {
        this.info = info;
    }
}
