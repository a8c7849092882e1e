/*
 * Shows the first router setup screen and routes its three exits. Back returns to the activity
 * named in the launching intent, skip goes to MainActivity, and getting started moves on to the
 * box contents screen. Every exit starts the next activity and then finishes this one, so this
 * screen does not stay on the back stack.
 */
package com.valsaro.homeisp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.ToolbarActivity;

import com.valsaro.homeisq.R;

public class ElsaRioIntroductionActivity extends ToolbarActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_router_setup_introduction);
		setupToolbar(R.id.top_navigation_bar, R.id.actionbar_back, R.id.actionbar_contact);
	}


	@Override
	public void onBackPressed()
	{
		// Hardware back goes through the same routing as the toolbar back button.
		onBackClicked();
	}


	@Override
	public void onBackClicked()
	{
		// always handle back press, never call super().
		Class targetActivityClass = MainActivity.class;
		Intent intent = getIntent();
		String backNavClass;
		if (intent != null && intent.getExtras() != null && intent.getStringExtra("backNavigationClass") != null)
		{
			backNavClass = intent.getStringExtra("backNavigationClass");
			try
			{
				// If the named class cannot be found, the target stays MainActivity.
				targetActivityClass = Class.forName(backNavClass);
			}
			catch (ClassNotFoundException e)
			{
				// unknown class name: fall back to MainActivity
			}
		}
		else
		{
			backNavClass = null;
		}
		Intent backNavIntent = new Intent(getApplicationContext(), targetActivityClass);
		// The check uses the raw extra string rather than the resolved class, and compares it
		// without regard to case. Only a return to SignInActivity hides that screen's toolbar.
		if (backNavClass != null && backNavClass.equalsIgnoreCase(SignInActivity.class.getName()))
		{
			backNavIntent.putExtra("showToolBar", false);
		}
		startActivity(backNavIntent);
		finish();
	}


	public void skipSetup(View view)
	{
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		// Tells MainActivity not to show its landing page when setup is skipped.
		intent.putExtra("canShowLandingPage", false);
		startActivity(intent);
		finish();
	}


	public void getStarted(View view)
	{
		Intent intent = new Intent(getApplicationContext(), ElsaRioWhatsInTheBoxActivity.class);
		startActivity(intent);
		finish();
	}
}
