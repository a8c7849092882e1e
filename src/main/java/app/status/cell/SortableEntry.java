/*
 * Holds a named, labelled entry with a code, an active flag and tags, ordered so that active
 * entries come first and entries with equal flags sort by name ignoring case.
 */
package app.status.cell;

import java.util.HashSet;

public class SortableEntry implements Comparable {
    private String name;
    private String label;
    private String code;
    private Boolean active;
    private HashSet<String> tags;

    public SortableEntry(String name, String label, String code, Boolean active, HashSet<String> tags) {
        this.name = name;
        this.label = label;
        this.code = code;
        this.active = active;
        this.tags = tags;
    }

    public HashSet<String> getTags() {
        return tags;
    }

    /**
     * Example: an active "b" sorts before an inactive "a". Any argument that is not a
     * SortableEntry compares as greater, and a null active flag on this entry throws
     * NullPointerException.
     */
    @Override
    public int compareTo(Object o) {
        if (!(o instanceof SortableEntry)) {
            return -1;
        }

        SortableEntry oe = (SortableEntry) o;
        if (active.equals(oe.active)) {
            return name.compareToIgnoreCase(oe.name);
        }
        return active ? -1 : 1;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public Boolean getActive() {
        return active;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
