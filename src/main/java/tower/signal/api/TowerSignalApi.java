package tower.signal.api;

import com.valsaro.homeisq.service.backend.CardinalDirection;

/**
 * The tower-direction backend (an outside server): which way the serving cell tower lies from a
 * point.
 */
public interface TowerSignalApi {
    /**
     * Blocking. Returns null when the backend knows no tower direction for the point.
     *
     * @throws Exception when the request fails (an app.errors.ApiException for an HTTP error)
     */
    CardinalDirection getTowerDirection(double latitude, double longitude) throws Exception;
}
