package com.valsaro.homeisq.model;

/**
 * Read-only view of a connection's status, type, gateway, addresses, prefix lengths, protocol and
 * DNS servers, each returned as a string.
 */
public interface ConnectionInfo {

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
