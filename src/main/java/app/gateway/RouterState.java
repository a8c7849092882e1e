/*
 * Serves the placement screens through PlacementOption. The FlowModel and the three LiveData flags
 * are built once with this object, and the getters always hand back those same instances, so every
 * observer shares one state. The tower direction for a latitude and longitude goes straight to the
 * TowerSignalApi, and its exceptions reach the caller.
 */
package app.gateway;

import androidx.lifecycle.MutableLiveData;

import app.presenter.FlowModel;
import app.presenter.PlacementOption;
import com.valsaro.homeisq.service.backend.CardinalDirection;
import tower.signal.api.TowerSignalApi;

/**
 * The gateway placement presenter: holds the placement flow's state and asks the tower-direction
 * backend.
 */
public class RouterState implements PlacementOption {
    private final TowerSignalApi towerSignalApi;
    private final FlowModel flowModel = new FlowModel();
    /**
     * Built with no initial value: observers get nothing until a value is set.
     */
    private final MutableLiveData<Boolean> coreButtonsState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mapToggleState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> compassAccuracyClosed = new MutableLiveData<>();

    public RouterState(TowerSignalApi towerSignalApi) {
        this.towerSignalApi = towerSignalApi;
    }

    @Override
    public FlowModel getFlowModel() {
        return flowModel;
    }

    @Override
    public CardinalDirection towerDirection(double lat, double lng) throws Exception {
        // Nothing here caches a direction, so each call asks the API again.
        return towerSignalApi.getTowerDirection(lat, lng);
    }

    @Override
    public MutableLiveData<Boolean> getCoreButtonsState() {
        return coreButtonsState;
    }

    @Override
    public MutableLiveData<Boolean> getMapToggleState() {
        return mapToggleState;
    }

    @Override
    public MutableLiveData<Boolean> compassAccuracyClosed() {
        return compassAccuracyClosed;
    }
}
