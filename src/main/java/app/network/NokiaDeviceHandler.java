/*
 * Stores a task result, cast to CellStatus, in device rather than in the inherited result field.
 */
package app.network;

import com.valsaro.homeisq.model.nokia.CellStatus;

public abstract class NokiaDeviceHandler extends TaskResult {
    protected CellStatus device;

    @Override
    public void setResult(Object result) {
        setDevice((CellStatus) result);
    }

    public void setDevice(CellStatus d)  {
        device = d;
    }
}
