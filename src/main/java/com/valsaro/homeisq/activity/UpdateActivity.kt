/*
 * Tells the user that an update is required or that this version is no longer supported, depending
 * on the controller's isUpdateRequired flag. When an update is required, only the store button
 * shows, and the user stays on this screen after the store opens. Otherwise the understand and
 * don't-show-again buttons show instead, and the second one first suppresses the notice through
 * NetworkMonitor. Both of those buttons continue through proceed, which records the update as seen
 * and routes using the extra that createIntent sets.
 */
package com.valsaro.homeisq.activity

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
    @Inject
    lateinit var firebase: ElsaRioController
    @Inject
    lateinit var config: NetworkMonitor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.HomeTheme)
        setContentView(R.layout.activity_update)
        val required = firebase!!.isUpdateRequired
        supportActionBar!!.hide()
        (findViewById<View>(R.id.updateTitle) as TextView).setText(
            if (required) R.string.update_timeToUpdate else R.string.update_noLongerSupported
        )
        (findViewById<View>(R.id.updateDesc) as TextView).setText(
            if (required) R.string.update_getLatestVersionDesc else R.string.update_noLongerSupportedDesc
        )
        findViewById<Button>(R.id.update_goToStoreButton).apply {
            visibility = if (required) View.VISIBLE else GONE_VISIBILITY
            setOnClickListener {
                // Prefers the market: scheme. getPackageInfo throws when the store package is not
                // installed, which switches to the web URL.
                var uri = "market://details?id=" + packageName
                try {
                    packageManager.getPackageInfo("com.android.vending", 0)
                } catch (e: Exception) {
                    // Google play store not found, open in browser
                    uri = "https://play.google.com/store/apps/details?id=$packageName"
                }
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            }
        }
        findViewById<Button>(R.id.update_understand).apply {
            // Visibility is the inverse of the store button's, so only one set of actions shows at
            // a time.
            visibility = if (required) GONE_VISIBILITY else View.VISIBLE
            setOnClickListener { proceed() }
        }
        findViewById<Button>(R.id.update_dontShowAgain).apply {
            visibility = if (required) GONE_VISIBILITY else View.VISIBLE
            setOnClickListener {
                config!!.suppressNotice(true)
                proceed()
            }
        }
    }

    // region helper methods
    private fun proceed() {
        firebase!!.recordUpdateSeen(null)
        // Defaults to true when the extra is missing, so an intent not built by createIntent leads
        // to LandingActivity.
        if (intent.getBooleanExtra("shouldShowLandingPage", true)) {
            startActivity(Intent(applicationContext, LandingActivity::class.java))
        } else {
            startActivity(Intent(applicationContext, ReturningUserActivity::class.java))
        }
        // Finishing removes this screen, so back from the next activity does not return here.
        finish()
    }

    //endregion
    companion object {
        private const val GONE_VISIBILITY = 8
        @JvmStatic
        fun createIntent(context: Context, shouldShowLandingPage: Boolean): Intent {
            val intent = Intent(context, UpdateActivity::class.java)
            intent.putExtra("shouldShowLandingPage", shouldShowLandingPage)
            return intent
        }
    }
}
