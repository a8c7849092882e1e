/*
 * Dagger factory for RouterPresenter. create only stores the five providers; get() builds a new
 * presenter on each call, resolving Detector and the settings immediately while passing the three
 * adapter providers on unresolved.
 */
package app.hsi;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import hsi.adapter.AskeyGateway;
import hsi.adapter.HsiAdapter;
import hsi.adapter.NokiaNetworkManager;

import javax.inject.Provider;

public final class RouterPresenterFactory implements Factory<RouterPresenter> {
  private final Provider<Detector> connectorProvider;

  private final Provider<AskeyGateway> askeyProvider;

  private final Provider<NokiaNetworkManager> nokiaProvider;

  private final Provider<HsiAdapter> hsiProvider;

  private final Provider<AdminSessionApi> settingsProvider;

  public RouterPresenterFactory(Provider<Detector> connectorProvider,
      Provider<AskeyGateway> askeyProvider, Provider<NokiaNetworkManager> nokiaProvider,
      Provider<HsiAdapter> hsiProvider, Provider<AdminSessionApi> settingsProvider) {
    this.connectorProvider = connectorProvider;
    this.askeyProvider = askeyProvider;
    this.nokiaProvider = nokiaProvider;
    this.hsiProvider = hsiProvider;
    this.settingsProvider = settingsProvider;
  }

  public static RouterPresenterFactory create(Provider<Detector> connectorProvider,
      Provider<AskeyGateway> askeyProvider, Provider<NokiaNetworkManager> nokiaProvider,
      Provider<HsiAdapter> hsiProvider, Provider<AdminSessionApi> settingsProvider) {
    return new RouterPresenterFactory(connectorProvider, askeyProvider, nokiaProvider, hsiProvider, settingsProvider);
  }

  /**
   * Takes Lazy adapters directly, for callers that build the presenter without this factory's
   * providers.
   */
  public static RouterPresenter newInstance(Detector connector, Lazy<AskeyGateway> askeyProvider,
      Lazy<NokiaNetworkManager> nokiaProvider, Lazy<HsiAdapter> hsiProvider,
      AdminSessionApi settings) {
    return new RouterPresenter(connector, askeyProvider, nokiaProvider, hsiProvider, settings);
  }

  @Override
  public RouterPresenter get() {
    // DoubleCheck.lazy wraps each adapter provider so an adapter is created only when
    // selectGateway first picks that vendor, and at most once per presenter; an adapter for a
    // vendor never detected is never built.
    return newInstance(connectorProvider.get(), DoubleCheck.lazy(askeyProvider), DoubleCheck.lazy(nokiaProvider), DoubleCheck.lazy(hsiProvider), settingsProvider.get());
  }
}
