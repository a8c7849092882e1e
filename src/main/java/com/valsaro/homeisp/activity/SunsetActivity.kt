/*
 * Hosts a Compose screen that fills the whole activity and passes the injected controller to
 * SunsetScreen.
 */
package com.valsaro.homeisp.activity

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
