package tower.signal.api;

import app.errors.ApiException;
import com.valsaro.homeisq.service.backend.CardinalDirection;

/**
 * Stand-in for the tower-direction backend, an outside server whose address is not in the app:
 * it holds a small list of tower positions (latitude, longitude) and answers with the compass
 * point from the given point to the nearest of them. No direction (null) when that tower is more
 * than MAX_RANGE_KM away; an ApiException (400, as the server's bad request) for a point that is
 * not a position on the globe.
 */
public class TowerSignalStandIn implements TowerSignalApi {

    /** Plain placeholder positions, not real towers. */
    public static final double[][] DEFAULT_TOWERS = {
            {47.6062, -122.3321},
            {40.7128, -74.0060},
            {41.8781, -87.6298},
    };

    static final double MAX_RANGE_KM = 50;

    private static final double EARTH_RADIUS_KM = 6371;

    private final double[][] towers;

    public TowerSignalStandIn() {
        this(DEFAULT_TOWERS);
    }

    public TowerSignalStandIn(double[][] towers) {
        this.towers = towers;
    }

    @Override
    public CardinalDirection getTowerDirection(double latitude, double longitude) throws Exception {
        if (!(Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180)) {
            throw new ApiException(400);
        }
        double[] nearest = null;
        double nearestKm = Double.MAX_VALUE;
        for (double[] tower : towers) {
            double km = distanceKm(latitude, longitude, tower[0], tower[1]);
            if (km < nearestKm) {
                nearest = tower;
                nearestKm = km;
            }
        }
        if (nearest == null || nearestKm > MAX_RANGE_KM) {
            return null;
        }
        double bearing = bearingDegrees(latitude, longitude, nearest[0], nearest[1]);
        return CardinalDirection.values()[(int) Math.round(bearing / 45) % 8];
    }

    /** Great-circle distance (haversine). */
    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }

    /** Initial great-circle bearing from the first point to the second, 0 to 360 clockwise from north. */
    private static double bearingDegrees(double lat1, double lng1, double lat2, double lng2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dLng = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dLng) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
