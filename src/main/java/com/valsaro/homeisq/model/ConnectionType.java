package com.valsaro.homeisq.model;

/**
 * Tells how a device is attached: over Wi-Fi or by Ethernet.
 */
public enum ConnectionType {
    Wifi,
    Ethernet
}
