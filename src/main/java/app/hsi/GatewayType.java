/*
 * Gateway kinds detection can report; NONE leaves RouterPresenter without an adapter.
 */
package app.hsi;

public enum GatewayType {
    ASKEY,
    NOKIA,
    HSI,
    NONE
}
