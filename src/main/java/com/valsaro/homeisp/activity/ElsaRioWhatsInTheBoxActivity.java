/*
 * Box contents step of router setup. Continue goes to the location screen, the missing-item link
 * opens contact support, and both hardware and toolbar back return to the introduction screen.
 */
package com.valsaro.homeisp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsaro.homeisq.R;

import app.ui.ToolbarActivity;

public class ElsaRioWhatsInTheBoxActivity extends ToolbarActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_router_setup_whats_in_the_box);
		setupToolbar(R.id.top_navigation_bar, R.id.actionbar_back, R.id.actionbar_contact);
	}


	@Override
	public void onBackPressed()
	{
		// Hardware back reuses the toolbar back routing.
		onBackClicked();
	}


	/**
	 * Marking the origin as ElsaRioActivity makes the introduction's own back go there instead
	 * of MainActivity.
	 */
	@Override
	public void onBackClicked()
	{
		Intent i = new Intent(getApplicationContext(), ElsaRioIntroductionActivity.class);
		i.putExtra("backNavigationClass", ElsaRioActivity.class.getName());
		startActivity(i);
		finish();
	}


	public void saveAndContinue(View view)
	{
		Intent intent = new Intent(getApplicationContext(), ElsaRioLocationActivity.class);
		startActivity(intent);
		finish();
	}


	public void somethingMissing(View view)
	{
		showContactSupport();
	}
}
