/*
 * Three consecutive int constants exposed as public compile-time fields.
 */
package resources;

public final class DimensionIdHolder {

    public static final int dimenIdOne = 2131165408;
    public static final int dimenIdTwo = 2131165409;
    public static final int dimenIdThree = 2131165410;
}
