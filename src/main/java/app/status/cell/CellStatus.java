package app.status.cell;

/**
 * The gateway's cellular signal as the setup and dashboard screens show it: the signal level
 * (1 to 5), the access technology ("LTE", "5G" or "no service") and the bars to draw.
 */
public class CellStatus {
    private int signalLevel;
    private String techStatus;
    private int bars;

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public String getTechStatus() {
        return techStatus;
    }

    public void setTechStatus(String techStatus) {
        this.techStatus = techStatus;
    }

    public int getBars() {
        return bars;
    }

    public void setBars(int bars) {
        this.bars = bars;
    }
}
