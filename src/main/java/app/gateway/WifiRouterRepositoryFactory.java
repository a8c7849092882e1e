/*
 * Supplies WifiRouterRepository instances for dependency injection: get() takes a RouterGateway,
 * an AdminSessionApi and a Context from its three providers and passes them to newInstance, which
 * calls the constructor. Each get() builds a separate repository with its own network cache, field
 * stores and connectPending flag, so two instances never see each other's loaded networks or
 * pending connection.
 */
package app.gateway;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.hsi.AdminSessionApi;
import app.hsi.RouterGateway;

public final class WifiRouterRepositoryFactory implements Factory<WifiRouterRepository> {
    private final Provider<RouterGateway> clientProvider;
    private final Provider<AdminSessionApi> sessionProvider;
    private final Provider<Context> contextProvider;

    public WifiRouterRepositoryFactory(Provider<RouterGateway> provider, Provider<AdminSessionApi> provider2, Provider<Context> provider3) {
        this.clientProvider = provider;
        this.sessionProvider = provider2;
        this.contextProvider = provider3;
    }

    public static WifiRouterRepositoryFactory create(Provider<RouterGateway> provider, Provider<AdminSessionApi> provider2, Provider<Context> provider3) {
        return new WifiRouterRepositoryFactory(provider, provider2, provider3);
    }

    public static WifiRouterRepository newInstance(RouterGateway routerGateway, AdminSessionApi adminSessionApi, Context context) {
        return new WifiRouterRepository(routerGateway, adminSessionApi, context);
    }

    @Override
    public WifiRouterRepository get() {
        return newInstance(clientProvider.get(), sessionProvider.get(), contextProvider.get());
    }
}
