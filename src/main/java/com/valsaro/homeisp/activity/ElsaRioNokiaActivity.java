/*
 * Hosts the fragment-based router setup flow and keeps three values that the fragments can read
 * and change through this activity: manual entry, default Wi-Fi connection and a user path
 * description. On a fresh start, onCreate picks the first fragment from the launching intent's
 * back-navigation extras. On recreation it restores the three values from the saved bundle, and
 * this method shows no fragment itself. The navigation helpers start forgot password, home or
 * ElsaRioActivity and finish this activity.
 */
package com.valsaro.homeisp.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.fragment.app.DialogFragment;

import com.valsaro.homeisp.fragments.gateway_placement.GatewayPlacementFragmentBase;

import app.analytics.ElsaRioController;
import app.elsario.ElsaRioCheckStatusFragment;
import app.elsario.SingleInputFragment;
import app.elsario.WhatsInTheBoxFragment;

public class ElsaRioNokiaActivity
extends FragmentHostActivity
{
	ElsaRioController presenter;

	public static final Integer REQUEST_CODE = 543;

	/**
	 * Saved under userOptsToEnterInformationManually and restored in onCreate, so it survives
	 * recreation.
	 */
	boolean enteringManually = false;

	boolean connectedToDefaultWifi = false;
	/**
	 * Comes from the userPathDescription extra. The value LandingToAlreadySetup changes which
	 * fragment onCreate shows, and openForgotPassword forwards it when it is not empty.
	 */
	String userPath;


	public boolean isEnteringManually()
	{
		return enteringManually;
	}


	public boolean isConnectedToDefaultWifi()
	{
		return connectedToDefaultWifi;
	}


	public void setButtonsEnabled(boolean enabled)
	{
		// Both buttons are inherited from FragmentHostActivity and are toggled together.
		backButton.setEnabled(enabled);
		actionButton.setEnabled(enabled);
	}


	public void setConnectedToDefaultWifi(boolean connectedToDefaultWifi)
	{
		this.connectedToDefaultWifi = connectedToDefaultWifi;
	}


	public void setEnteringManually(boolean enteringManually)
	{
		this.enteringManually = enteringManually;
	}


	public void openForgotPassword()
	{
		Intent intent = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
		// These extras name this activity and SingleInputFragment as the back target, which is the
		// same pair onCreate checks for when started with them.
		intent.putExtra("backNavigationClass", ElsaRioNokiaActivity.class.getName());
		intent.putExtra("backNavigationFragment", SingleInputFragment.class.getName());
		if (userPath != null && !userPath.isEmpty())
		{
			intent.putExtra("userPathDescription", userPath);
		}
		startActivity(intent);
		finish();
	}


	@Override
	public void onPositive(DialogFragment dialog)
	{
		// An IncorrectPassword dialog is only dismissed, which keeps the current fragment on
		// screen. The tag match is case-sensitive, and any other tag gets the base handling.
		if ("IncorrectPassword".equals(dialog.getTag()))
		{
			dialog.dismiss();
		}
		else
		{
			super.onPositive(dialog);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// A saved bundle means recreation, so only the three values are restored.
		if (savedInstanceState != null)
		{
			enteringManually = savedInstanceState.getBoolean("userOptsToEnterInformationManually");
			connectedToDefaultWifi = savedInstanceState.getBoolean("userIsConnectedToDefaultWifi");
			userPath = savedInstanceState.getString("userPath");
		}
		else
		{
			Intent intent = getIntent();
			String backNavigationClass = null;
			String backNavigationFragment = null;
			final boolean backNavigationToSingleInputFragmentRequired;

			if (intent != null && intent.getExtras() != null)
			{
				backNavigationClass = intent.getStringExtra("backNavigationClass") != null ?
				                      intent.getStringExtra("backNavigationClass") : null;
				backNavigationFragment =
				  intent.getStringExtra("backNavigationFragment") != null ? intent.getStringExtra("backNavigationFragment") : null;
				if (intent.getStringExtra("userPathDescription") != null)
				{
					userPath = intent.getStringExtra("userPathDescription");
				}
			}

			// Arriving from ElsaRioActivity starts at the box contents and skips every other
			// check.
			if (ElsaRioActivity.class.getName().equals(backNavigationClass))
			{
				showFragment(new WhatsInTheBoxFragment());
			}
			else
			{
				// For example, class LandingActivity with fragment SingleInputFragment gives a
				// SingleInputFragment whose pending action calls navigateBack. The same happens
				// with any class when userPath is LandingToAlreadySetup.
				backNavigationToSingleInputFragmentRequired =
				  (LandingActivity.class.getName().equals(backNavigationClass)) ||
				  (userPath != null && !userPath.isEmpty() && userPath.equals("LandingToAlreadySetup"));
				if (backNavigationToSingleInputFragmentRequired && SingleInputFragment.class.getName().equals(backNavigationFragment))
				{
					//navigate back to single input fragment
					SingleInputFragment singleInputFragment = new SingleInputFragment();
					singleInputFragment.setPendingAction(() -> navigateBack());
					showFragment(singleInputFragment);
					// Returning here skips the checks below, which would otherwise match
					// SingleInputFragment again and show a second one.
					return;
				}

				if (SingleInputFragment.class.getName().equals(backNavigationFragment))
				{
					// A SingleInputFragment reached this way has no pending action set.
					showFragment(new SingleInputFragment());
				}
				else if (HomeActivity.class.getName().equals(backNavigationClass))
				{
					showFragment(GatewayPlacementFragmentBase.createCoreFlowFragment());
				}
				else
				{
					// This is the fallback when the intent has no extras or names any other
					// origin.
					showFragment(ElsaRioCheckStatusFragment.newInstance(true));
				}
			}
		}
	}


	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean("userOptsToEnterInformationManually", enteringManually);
		outState.putBoolean("userIsConnectedToDefaultWifi", connectedToDefaultWifi);
		outState.putString("userPath", userPath);
	}


	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState)
	{
		// Writes the same three keys as the other overload, so onCreate can restore them whichever
		// overload the system calls.
		super.onSaveInstanceState(outState, outPersistentState);
		outState.putBoolean("userOptsToEnterInformationManually", enteringManually);
		outState.putBoolean("userIsConnectedToDefaultWifi", connectedToDefaultWifi);
		outState.putString("userPath", userPath);
	}


	public boolean isBelowAndroid10()
	{
		// Android 10 is API level 29, named Q.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
	}


	public void goToHome()
	{
		Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
		startActivity(intent);
		finish();
	}


	public void goToElsaRio()
	{
		Intent intent = new Intent(getApplicationContext(), ElsaRioActivity.class);
		startActivity(intent);
		finish();
	}
}
