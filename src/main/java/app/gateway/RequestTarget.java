/*
 * Sink for RouterCommand requests; RouterForwarder hands each to the router client.
 */
package app.gateway;

public interface RequestTarget {

    void forwardRequest(RouterCommand request);
}
