/*
 * Helpers for network lists, timestamps and links: they turn scanned entries into names, format
 * the current time in UTC with a caller's pattern, and open a URL in an app that handles it, or
 * show a toast when none does.
 */
package com.valsaro.homeisq.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.status.cell.SortableEntry
import com.valsaro.homeisq.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class BrowserUtils {

    companion object {
        @JvmStatic
        fun getNetworkNames(networks: ArrayList<SortableEntry>): List<String> {
            // The names keep the entries' order, and an empty input gives an empty list.
            return java.util.ArrayList<String>(networks.size).also { networkNames ->
                networks.forEach {
                    networkNames.add(it.name)
                }
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun formatUtcDate(pattern: String): String {
            // The UTC zone is set before formatting, so the device's own time zone does not change
            // the result.
            return SimpleDateFormat(pattern).also { it.timeZone = TimeZone.getTimeZone("UTC") }
                .format(Calendar.getInstance().time)
        }

        @JvmStatic
        fun openUrl(activity: Activity, url: String?) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // The toast is shown when no installed app can open the URL.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            } else {
                Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.dialog_something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
