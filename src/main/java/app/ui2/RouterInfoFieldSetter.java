/*
 * Assigns the RouterInfoLoader that RouterInfoFragment asks for router details.
 */
package app.ui2;

import app.presenter.RouterInfoLoader;

public final class RouterInfoFieldSetter {
    public static void setDataSource(RouterInfoFragment instance, RouterInfoLoader dataSource) {
        instance.dataSource = dataSource;
    }
}
