/*
 * Initializes the Places SDK with the key from the app's manifest meta-data, and does nothing if
 * the SDK is already initialized.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.libraries.places.api.Places

internal class PlacesInitializer {
    companion object {
        fun initialize(context: Context) {
            if (!Places.isInitialized()) {
                val apiKey = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    .metaData.getString("com.google.android.geo.API_KEY")
                // A missing or empty key throws a RuntimeException instead of initializing.
                if (apiKey.isNullOrEmpty()) {
                    throw RuntimeException("API_KEY not found")
                }
                Places.initialize(context, apiKey)
            }
        }
    }
}
