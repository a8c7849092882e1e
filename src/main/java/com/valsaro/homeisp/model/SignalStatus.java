/*
 * Holder for five strings: simStatus, signalLevel, techStatus, plmnName and roamStatus.
 */
package com.valsaro.homeisp.model;

public class SignalStatus {
    private String simStatus;
    private String signalLevel;
    private String techStatus;
    private String plmnName;
    private String roamStatus;

    /**
     * Leaves all five fields null; only simStatus, signalLevel and techStatus can be set
     * afterwards, so the other two stay null unless the five-argument constructor is used.
     */
    public SignalStatus(){
    }

    public String getPlmnName() {
        return plmnName;
    }

    public String getRoamStatus() {
        return roamStatus;
    }

    public String getSignalLevel(){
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
     * Argument order matches the field order; all five are plain strings, so a swap still
     * compiles.
     */
    public SignalStatus(String simStatus, String signalLevel, String techStatus, String plmnName, String roamStatus){
        this.simStatus = simStatus;
        this.signalLevel = signalLevel;
        this.techStatus = techStatus;
        this.plmnName = plmnName;
        this.roamStatus = roamStatus;
    }
}
