/*
 * Dagger factory with no dependencies: InstanceHolder creates one shared factory lazily, and every
 * get builds a new CloudApiClient.
 */
package app.hsi;

import dagger.internal.Factory;

public final class CloudApiClientFactory implements Factory<CloudApiClient> {
  public static CloudApiClientFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static CloudApiClient newInstance() {
    return new CloudApiClient();
  }

  @Override
  public CloudApiClient get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final CloudApiClientFactory INSTANCE = new CloudApiClientFactory();
  }
}
