/*
 * Initializes the Places SDK at most once per process, using the API key from the app manifest's
 * meta-data; later calls return without doing anything once Places reports it is initialized.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.libraries.places.api.Places

class PlacesInitializer {

    companion object {
        fun initialize(context: Context)
        {
            if (!Places.isInitialized()) {
                // Get the API key from the manifest
                val packageManager = context.packageManager
                val applicationInfo = packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )

                val apiKey = applicationInfo.metaData.getString("com.google.android.geo.API_KEY")
                // A missing or empty key throws and leaves Places uninitialized, so the caller
                // sees the exception and a later call tries again.
                if (apiKey.isNullOrEmpty()) {
                    throw RuntimeException("API_KEY not found")
                }

                Places.initialize(
                    context,
                    apiKey
                )
            }
        }
    }
}
