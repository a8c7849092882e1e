/*
 * Plug-in step of router setup. Back returns to the location screen, and the troubleshooting link
 * opens an info dialog. getConnected relies on connectionChecker being set before it is called,
 * and every screen it opens gets this activity as its back target.
 */
package com.valsaro.homeisp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsaro.homeisq.R;

import app.gateway.ResultCallback;
import app.presenter.WifiScanner;
import app.ui.ToolbarActivity;
import app.ui2.PlugInInfoDialog;

public class ElsaRioPlugInActivity extends ToolbarActivity
{
	WifiScanner connectionChecker;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_router_setup_plug_in);
		setupToolbar(R.id.top_navigation_bar, R.id.actionbar_back, R.id.actionbar_contact);
	}


	@Override
	public void onBackClicked()
	{
		Intent intent = new Intent(getApplicationContext(), ElsaRioLocationActivity.class);
		startActivity(intent);
		finish();
	}


	/**
	 * A failed scan goes to ConnectToWiFiActivity, which then completes to
	 * ElsaRioAskeyActivity. After a successful scan a retry picks the next screen:
	 * ElsaRioAskeyActivity on success, SignInActivity otherwise.
	 */
	public void getConnected(View view)
	{
		connectionChecker.startScan(new ResultCallback()
		{
			@Override
			public void run()
			{
				if (success)
				{
					// The retry runs only after a successful scan. Inside this callback, success
					// refers to the retry's own result, not the scan's.
					connectionChecker.retry(new ResultCallback()
					{
						@Override
						public void run()
						{
							Intent intent;
							if (success)
							{
								intent = new Intent(getApplicationContext(), ElsaRioAskeyActivity.class);
								intent.putExtra("backNavigationClass", ElsaRioPlugInActivity.class.getName());
							}
							else
							{
								intent = new Intent(getApplicationContext(), SignInActivity.class);
								intent.putExtra("backNavigationClass", ElsaRioPlugInActivity.class.getName());
							}
							startActivity(intent);
							finish();
						}
					});
				}
				else
				{
					Intent intent = new Intent(getApplicationContext(), ConnectToWiFiActivity.class);
					intent.putExtra("backNavigationClass", ElsaRioPlugInActivity.class.getName());
					intent.putExtra("completionNavigationClass", ElsaRioAskeyActivity.class.getName());
					startActivity(intent);
					finish();
				}
			}
		});
	}


	public void showTroubleshootingInfo(View view)
	{
		// The dialog is shown under the tag RouterPlugInInfoFragment.
		new PlugInInfoDialog().show(getSupportFragmentManager(), "RouterPlugInInfoFragment");
	}
}
