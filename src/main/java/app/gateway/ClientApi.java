/*
 * Contract for handing a ModelResultTask to the gateway's event subscription.
 */
package app.gateway;

public interface ClientApi {
    void execute(ModelResultTask callback);
}
