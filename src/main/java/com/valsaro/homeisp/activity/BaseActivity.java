/*
 * Base screen holding the injected router session; it offers helpers to adjust a view group's
 * focus behaviour and to open Wi-Fi settings, and on a dialog's positive choice it logs out and
 * reopens the returning-user screen.
 */
package com.valsaro.homeisp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;

import androidx.fragment.app.d_2;

import app.hsi.RouterGateway;
import app.ui2.CustomDialogFragment;

public class BaseActivity extends app.base.AppActivity implements CustomDialogFragment.CustomDialogListener {
  RouterGateway session;

  public void disableFocusCluster(ViewGroup group) {
    group.setTouchscreenBlocksFocus(false);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      group.setKeyboardNavigationCluster(false);
    }
  }

  public void openWifiSettings() {
    try {
      // API 29 and later shows the Wi-Fi settings panel, started for a result with request code 0.
      if (Build.VERSION.SDK_INT >= 29) {
        startActivityForResult(new Intent("android.settings.panel.action.WIFI"), 0);
      } else {
        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
      }
    } catch (ActivityNotFoundException e) {
      // Fallback when the chosen Wi-Fi screen has no handler on the device.
      startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
    }
  }

  @Override
  public void onPositive(d_2 dialog) {
    session.logOut();

    startActivity(new Intent(getApplicationContext(), ReturningUserActivity.class));
    finish();
  }

  @Override
  public void onNegative(d_2 dialog) {}
}
