/*
 * Static setters that write the presenter and state fields of a given ConnectToWiFiActivity
 * directly, one field per call.
 */
package com.valsaro.homeisp.activity;

import app.analytics.ElsaRioController;
import app.presenter.WifiSettingsPresenter;

public final class ConnectToWiFiFieldSetters
{
	public static void setConnectToWiFiPresenter (ConnectToWiFiActivity instance, ElsaRioController presenter)
	{
		instance.presenter = presenter;
	}


	public static void setConnectToWiFiState (ConnectToWiFiActivity instance, WifiSettingsPresenter state)
	{
		instance.state = state;
	}
}
