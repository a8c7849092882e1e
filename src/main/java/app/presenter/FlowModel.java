package app.presenter;

import com.google.android.gms.maps.model.LatLng;

/**
 * What the gateway placement screens hand on to each other: the flow type ("core-flow" or
 * "first-time-setup") and the address the user picked, with its coordinates.
 */
public class FlowModel {
    private String flowType;
    private String address;
    private LatLng latLng;
    private boolean addressSubmitted;
    private boolean locationFound;

    public String getFlowType() {
        return flowType;
    }

    public void updateFlowType(String flowType) {
        this.flowType = flowType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * Set when the user confirms a typed address, so the address path (not the GPS path) is taken.
     */
    public void setAddressSubmitted(boolean addressSubmitted) {
        this.addressSubmitted = addressSubmitted;
    }

    public void setLocationFound(boolean locationFound) {
        this.locationFound = locationFound;
    }

    /**
     * True once an address was submitted and its coordinates are known.
     */
    public boolean hasConfirmedAddress() {
        return addressSubmitted && latLng != null;
    }

    /**
     * The coordinates of the submitted address, or null when none was submitted.
     */
    public LatLng getConfirmedLatLng() {
        return addressSubmitted ? latLng : null;
    }

    /**
     * The address path shows its results on SignalResultsFragment, the GPS path on
     * TowerDirectionFragment.
     */
    public boolean isSignalResultsFlow() {
        return addressSubmitted;
    }
}
