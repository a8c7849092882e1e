package com.valsaro.homeisp.model;

/**
 * Interface for Module versions to get modem and APPS version.
 *
 */

public interface ModuleVersions {
    /**
     * Both versions are plain strings, compared as text.
     */
    String getApps();
    String getModem();
}
