package app.presenter;

import androidx.lifecycle.MutableLiveData;

import com.valsaro.homeisq.service.backend.CardinalDirection;

/**
 * The gateway placement screens' presenter: the flow state they share, the tower direction
 * look-up and the states that the tower-direction screen and its map/compass children exchange.
 */
public interface PlacementOption {
    FlowModel getFlowModel();

    /**
     * Blocking; call it off the main thread. Null when no tower direction is known for the point.
     *
     * @throws Exception when the look-up fails
     */
    CardinalDirection towerDirection(double lat, double lng) throws Exception;

    /**
     * True while the yes/no (or "got it") buttons may be used, i.e. the tower direction is in view.
     */
    MutableLiveData<Boolean> getCoreButtonsState();

    /**
     * True for the map view, false for the camera compass.
     */
    MutableLiveData<Boolean> getMapToggleState();

    /**
     * Gets true each time the user closes the compass accuracy dialog.
     */
    MutableLiveData<Boolean> compassAccuracyClosed();
}
