/*
 * Hosts the SunsetScreen composable as its whole content and passes it the injected controller,
 * keeping no other state or logic.
 */
package com.valsaro.homeisq.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import app.analytics.ElsaRioController
import app.sunset.SunsetScreen
import javax.inject.Inject

class SunsetActivity : BaseActivity() {

    @Inject
    lateinit var analytics: ElsaRioController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SunsetScreen(analytics)
        }
    }
}
