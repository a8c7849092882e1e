/*
 * Names the two network tabs, each carrying the label string passed to the repository and adapter.
 */
package app.cell;

public enum NetworkType {
    LTE("LTE"),
    FIVE_G("5G");

    private String label;

    NetworkType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
