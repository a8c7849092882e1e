/*
 * Shows a notification screen whose title, text and button labels come from the controller's
 * content, and closes at once if there is none. The primary button opens the content's link. The
 * secondary button counts a dismissal in private preferences and closes the screen. Back presses
 * do nothing, so a button is the only way out.
 */
package com.valsaro.homeisp.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.analytics.NotificationContent
import app.analytics.ElsaRioController
import com.valsaro.homeisp.utils.CommonUtils
import com.valsaro.homeisq.R
import javax.inject.Inject

class CustomNotificationActivity : BaseActivity() {

    lateinit var titleText: TextView

    lateinit var infoText: TextView

    lateinit var primaryBtn: Button

    lateinit var secondaryBtn: Button

    @Inject
    lateinit var configManager: ElsaRioController

    private lateinit var content: NotificationContent
    private val prefsName = "com.valsaro.homeisp.analytics"
    private lateinit var prefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_notification)
        prefs = applicationContext.getSharedPreferences(prefsName, MODE_PRIVATE)
        val notification = configManager.getNotificationContent()
        if (notification == null) {
            // finish() does not end onCreate, so all view setup sits in the else branch and
            // content stays unassigned here.
            finish()
        } else {
            content = notification
            titleText = findViewById(R.id.elsaRio_failure_titleText)
            titleText.text = content.title
            infoText = findViewById(R.id.elsaRio_failure_infoText)
            infoText.text = content.info
            primaryBtn = findViewById(R.id.elsaRio_failure_primaryBtn)
            primaryBtn.text = content.primaryText
            primaryBtn.setOnClickListener(::onPrimaryClick)
            secondaryBtn = findViewById(R.id.elsaRio_failure_secondaryBtn)
            secondaryBtn.text = content.secondaryText
            secondaryBtn.setOnClickListener(::onSecondaryClick)
        }
    }

    private fun onPrimaryClick(view: View) {
        openLink()
    }

    private fun onSecondaryClick(view: View) {
        // Counts are stored under each notification's own key; the first dismissal reads 0 and
        // writes 1.
        val shownCount = prefs.getInt(content.key, 0)
        prefs.edit().putInt(content.key, shownCount + 1).apply()
        finish()
    }

    /**
     * Left empty so the back button cannot close the screen.
     */
    override fun onBackPressed() {

    }

    private fun openLink() {
        CommonUtils.openUrl(this, content.url)
    }
}
