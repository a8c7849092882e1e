/*
 * Shows a notification taken from the injected controller's deviceAlert, and closes at once when
 * there is none. The notification's title, info and two button labels fill the layout. The primary
 * button opens the notification's url in a browser. The secondary button increments a per-key
 * dismissal counter in a private SharedPreferences file and then closes the screen, while back
 * presses do nothing.
 */
package com.valsaro.homeisq.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.analytics.NotificationContent
import app.analytics.ElsaRioController
import com.valsaro.homeisq.R
import com.valsaro.homeisq.utils.BrowserUtils
import javax.inject.Inject

class CustomNotificationActivity: BaseActivity() {

    lateinit var titleText: TextView
    lateinit var infoText: TextView
    lateinit var primaryBtn: Button
    lateinit var secondaryBtn: Button

    private val prefsName = "com.valsaro.homeisq.analytics"
    private var prefs: SharedPreferences? = null
    @Inject
    lateinit var configManager: ElsaRioController

    private var notification: NotificationContent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_notification)
        // prefs must be opened here because the secondary button's listener reads it with !!.
        prefs = applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        notification = configManager.deviceAlert

        // With no notification there is nothing to render, and returning early keeps the !! reads
        // below from throwing.
        if (notification == null) {
            finish()
            return
        }

        titleText = findViewById(R.id.elsaRio_failure_titleText);
        titleText.text = notification!!.title
        infoText = findViewById(R.id.elsaRio_failure_infoText);
        infoText.text = notification!!.info
        primaryBtn = findViewById(R.id.elsaRio_failure_primaryBtn);
        primaryBtn.text = notification!!.primaryLabel
        primaryBtn.setOnClickListener { openNotificationUrl() }
        secondaryBtn = findViewById(R.id.elsaRio_failure_secondaryBtn);
        secondaryBtn.text = notification!!.secondaryLabel
        secondaryBtn.setOnClickListener {
            // count how often this notification has been dismissed
            val num = prefs!!.getInt(notification!!.key, 0)
            // The counter is stored under the notification's key and starts at 0 when absent, so a
            // stored 2 becomes 3. apply writes it in the background before finish runs.
            prefs!!.edit().putInt(notification!!.key, num + 1).apply()
            finish()
        }
    }

    // region helper methods

    override fun onBackPressed() {
        // navigation back prohibited
    }

    /**
     * Relies on notification being non-null, which onCreate ensures before it attaches this to the
     * primary button.
     */
    private fun openNotificationUrl() {
        BrowserUtils.openUrl(this, notification!!.url)
    }

    //endregion
}
