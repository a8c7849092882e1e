/*
 * Holds five status strings: sim status, signal level, tech status, plmnName and roamStatus. The
 * five-argument constructor sets all of them, and the empty constructor leaves all of them null.
 * Only simStatus, signalLevel and techStatus have setters, so plmnName and roamStatus can be set
 * only through the five-argument constructor.
 */
package com.valsaro.homeisq.model;

public class NetworkStatus {
    private String simStatus;
    private String signalLevel;
    private String techStatus;
    private String plmnName;
    private String roamStatus;

    public NetworkStatus() {
    }

    public String getPlmnName() {
        return plmnName;
    }

    public String getRoamStatus() {
        return roamStatus;
    }

    public String getSignalLevel() {
        return signalLevel;
    }

    public String getSimStatus() {
        return simStatus;
    }

    public String getTechStatus() {
        return techStatus;
    }

    public void setSignalLevel(String signalLevel) {
        this.signalLevel = signalLevel;
    }

    public void setSimStatus(String simStatus) {
        this.simStatus = simStatus;
    }

    public void setTechStatus(String techStatus) {
        this.techStatus = techStatus;
    }

    /**
     * Every argument is a String, so a swapped order still compiles; the order must match the
     * field order exactly.
     */
    public NetworkStatus(String simStatus, String signalLevel, String techStatus, String plmnName, String roamStatus) {
        this.simStatus = simStatus;
        this.signalLevel = signalLevel;
        this.techStatus = techStatus;
        this.plmnName = plmnName;
        this.roamStatus = roamStatus;
    }
}
