/*
 * Base screen behaviour: keyboard-focus setup for a view group, opening Wi-Fi settings, and a
 * dialog listener whose positive choice logs out through sessionManager and opens
 * ReturningUserActivity. sessionManager is set from outside by BaseActivityInjector and must be
 * present before onPositive runs.
 */
package com.valsaro.homeisq.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import core.AppActivity;
import app.hsi.RouterGateway;
import app.ui2.CustomDialogFragment;

public class BaseActivity extends AppActivity implements CustomDialogFragment.CustomDialogListener {

  RouterGateway sessionManager;

  public void configureKeyboardNavigation(ViewGroup viewGroup) {
    viewGroup.setTouchscreenBlocksFocus(false);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      viewGroup.setKeyboardNavigationCluster(false);
    }
  }

  public void openWifiSettings() {
    try {
      // Android 10 (Q) and later open the Wi-Fi panel, and older versions open the Wi-Fi settings
      // screen. If no activity handles either intent, the general settings screen opens instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        Intent intent = new Intent(Settings.Panel.ACTION_WIFI);
        startActivityForResult(intent, 0);
      }
      else {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
      }
    }
    catch (ActivityNotFoundException exception) {
      startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
  }

  @Override public void onNegative(DialogFragment dialog) {
  }

  @Override public void onPositive(DialogFragment dialog) {
    sessionManager.logOut();
    startActivity(new Intent(getApplicationContext(), ReturningUserActivity.class));
    finish();
  }
}
