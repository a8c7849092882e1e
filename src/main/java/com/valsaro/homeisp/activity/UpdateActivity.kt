/*
 * Tells the user either that an update is available or that this version is no longer supported,
 * based on the controller's flag. In the update case only the store button is shown. Otherwise the
 * acknowledge and don't-show-again buttons are shown. Both of those clear the pending update and
 * move on to the landing or returning-user screen, as the intent extra chooses.
 */
package com.valsaro.homeisp.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.analytics.NetworkMonitor
import app.analytics.ElsaRioController
import com.valsaro.homeisq.R
import javax.inject.Inject

class UpdateActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun buildIntent(context: Context, shouldShowLandingPage: Boolean): Intent {
            val intent = Intent(context, UpdateActivity::class.java)
            intent.putExtra("shouldShowLandingPage", shouldShowLandingPage)
            return intent
        }
    }
    @Inject
    lateinit var firebase: ElsaRioController
    @Inject
    lateinit var config: NetworkMonitor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.HomeTheme)
        setContentView(R.layout.activity_update)
        val updateNeeded = firebase.isUpdateAvailable()
        supportActionBar!!.l()
        findViewById<TextView>(R.id.updateTitle).setText(
                if (updateNeeded) R.string.update_timeToUpdate else R.string.update_noLongerSupported
        )
        findViewById<TextView>(R.id.updateDesc).setText(
                if (updateNeeded) R.string.update_getLatestVersionDesc else R.string.update_noLongerSupportedDesc
        )
        findViewById<Button>(R.id.update_goToStoreButton).apply {
            visibility = if (updateNeeded) { View.VISIBLE } else { View.GONE }
            setOnClickListener(::onStoreClick)
        }
        findViewById<Button>(R.id.update_understand).apply {
            visibility = if (updateNeeded) { View.GONE } else { View.VISIBLE }
            setOnClickListener(::onUnderstandClick)
        }
        findViewById<Button>(R.id.update_dontShowAgain).apply {
            visibility = if (updateNeeded) { View.GONE } else { View.VISIBLE }
            setOnClickListener(::onDontShowAgainClick)
        }
    }

    private fun onUnderstandClick(view: View) {
        navigateOnward()
    }

    private fun onStoreClick(view: View) {
        val appPackageName = packageName
        // Uses a market link when the store package is installed, because getPackageInfo throws
        // when it is missing; otherwise it falls back to a web store link.
        val intentUrl: String  = try {
            packageManager.getPackageInfo("com.android.vending", 0)
            "market://details?id=$appPackageName"
        } catch (e: Exception) {
            "https://play.google.com/store/apps/details?id=$appPackageName"
        }
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl)))
    }

    private fun onDontShowAgainClick(view: View) {
        // The dismissal is saved before leaving, which then goes the same way as the understand
        // button.
        config.setUpdatePromptDismissed(true)
        navigateOnward()
    }

    private fun navigateOnward() {
        firebase.setPendingUpdate(null)
        // A missing extra defaults to true, so an intent not built by buildIntent leads to the
        // landing screen.
        if (intent.getBooleanExtra("shouldShowLandingPage", true)) {
            startActivity(Intent(applicationContext, LandingActivity::class.java))
        } else {
            startActivity(Intent(applicationContext, ReturningUserActivity::class.java))
        }
        // Finishing takes this screen off the back stack, so going back cannot return to it.
        finish()
    }
}
