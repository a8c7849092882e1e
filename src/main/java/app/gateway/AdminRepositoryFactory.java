/*
 * Supplies AdminRepository instances for dependency injection: get() takes a RouterGateway and an
 * AdminSessionApi from its providers and builds a new repository on every call, each with its own
 * admin FieldStore. The static newInstance builds one directly from values already at hand.
 */
package app.gateway;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.hsi.AdminSessionApi;
import app.hsi.RouterGateway;

public final class AdminRepositoryFactory implements Factory<AdminRepository> {
    private final Provider<RouterGateway> clientProvider;
    private final Provider<AdminSessionApi> sessionProvider;

    public AdminRepositoryFactory(Provider<RouterGateway> provider, Provider<AdminSessionApi> provider2) {
        this.clientProvider = provider;
        this.sessionProvider = provider2;
    }

    public static AdminRepositoryFactory create(Provider<RouterGateway> provider, Provider<AdminSessionApi> provider2) {
        return new AdminRepositoryFactory(provider, provider2);
    }

    public static AdminRepository newInstance(RouterGateway routerGateway, AdminSessionApi adminSessionApi) {
        return new AdminRepository(routerGateway, adminSessionApi);
    }

    @Override
    public AdminRepository get() {
        return newInstance(clientProvider.get(), sessionProvider.get());
    }
}
