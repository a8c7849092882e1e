/*
 * Adapts PairWriter to the router API: each put creates a default network from the key and value.
 */
package app.presenter;

import app.gateway.WifiRouterApi;

public class PairWriterAdapter implements PairWriter {
    WifiRouterApi store;

    public PairWriterAdapter(WifiRouterApi store){
        this.store = store;
    }
    @Override
    public void put(String key, String value) {
        store.createDefaultNetwork(key, value);
    }
}
