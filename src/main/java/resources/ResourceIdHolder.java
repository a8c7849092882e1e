/*
 * Holds a single public int constant used as a resource id.
 */
package resources;

public final class ResourceIdHolder {

    public static final int resourceId = 2130969374;
}
