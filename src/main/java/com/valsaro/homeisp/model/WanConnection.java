/*
 * Read-only view of a WAN link's addressing, status, protocol and DNS settings, all exposed as
 * strings.
 */
package com.valsaro.homeisp.model;

public interface WanConnection {
    String getConnectStatus();
    String getConnectivityType();
    String getGateway();
    String getIp();
    String getPdAddr();
    String getPdLen();
    String getPlen();
    String getPrimaryDns();
    String getProtocol();
    String getSecondaryDns();
}
