/*
 * Two kinds of link a device can use: Wifi or Ethernet.
 */
package com.valsaro.homeisp.model;

public enum ConnectionType
{
    Wifi,
    Ethernet
}
