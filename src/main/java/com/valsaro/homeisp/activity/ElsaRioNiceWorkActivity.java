/*
 * Completion screen of router setup. Continue sets result code 1000 with no data and finishes,
 * which hands that code back to the activity that started this one for result.
 */
package com.valsaro.homeisp.activity;

import android.os.Bundle;
import android.view.View;

import com.valsaro.homeisq.R;

/**
 * Activity which should be called for result.
 */
public class ElsaRioNiceWorkActivity
extends BaseActivity
{
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_router_setup_nice_work);
	}


	public void saveAndContinue(View view)
	{
		setResult(1000);
		finish();
	}
}
