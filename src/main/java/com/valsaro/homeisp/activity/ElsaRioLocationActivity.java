/*
 * Location step of router setup. Back returns to the box contents screen and continue moves on to
 * the plug-in screen. Each starts the next activity and finishes this one, so the setup steps
 * replace each other instead of stacking.
 */
package com.valsaro.homeisp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.ToolbarActivity;

import com.valsaro.homeisq.R;

public class ElsaRioLocationActivity extends ToolbarActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_router_setup_location);
		setupToolbar(R.id.top_navigation_bar, R.id.actionbar_back, R.id.actionbar_contact);
	}


	@Override
	public void onBackClicked()
	{
		Intent intent = new Intent(getApplicationContext(), ElsaRioWhatsInTheBoxActivity.class);
		startActivity(intent);
		finish();
	}


	public void saveAndContinue(View view)
	{
		Intent intent = new Intent(getApplicationContext(), ElsaRioPlugInActivity.class);
		startActivity(intent);
		finish();
	}
}
