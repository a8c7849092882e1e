/*
 * Hosts the sign-in fragments and sends the user on to the returning-user, setup or
 * forgot-password screens, finishing itself each time. onStart picks the fragment to show, and an
 * IncorrectPassword dialog is only dismissed.
 */
package com.valsaro.homeisp.activity;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.presenter.DeviceBlockController;
import passwordreset.ForgotPasswordStepTwoFragment;
import signin.SignInDefaultFragment;
import signin.SignInReturnFragment;

public class SignInActivity
extends FragmentHostActivity
{
	DeviceBlockController signInService;


	@Override
	protected void onStart()
	{
		super.onStart();

		// onStart runs on every return to the foreground, so an existing currentFragment is shown
		// again rather than replaced.
		Fragment fragment = this.currentFragment;
		if (fragment != null)
		{
			showFragment(fragment);
		}
		else
		{
			Intent intent = getIntent();
			if (intent != null &&
			    intent.getStringExtra("backNavigationFragment") != null &&
			    intent.getStringExtra("backNavigationFragment").equalsIgnoreCase(SignInReturnFragment.class.getName()))
			{
				showFragment(new SignInReturnFragment());
			}
			else
			{
				showFragment(new SignInDefaultFragment());
			}
		}
	}


	@Override
	public void onPositive(DialogFragment dialog)
	{
		// The tag is compared without regard to case, and other tags get the base handling.
		if ("IncorrectPassword".equalsIgnoreCase(dialog.getTag()))
		{
			dialog.dismiss();
		}
		else
		{
			super.onPositive(dialog);
		}
	}


	public void goToReturningUser()
	{
		Intent returningIntent = new Intent(getApplicationContext(), ReturningUserActivity.class);
		startActivity(returningIntent);
		finish();
	}


	public void goToElsaRioAskey()
	{
		Intent askeyIntent = new Intent(getApplicationContext(), ElsaRioAskeyActivity.class);
		startActivity(askeyIntent);
		finish();
	}


	public void goToForgotPassword()
	{
		Intent showForgotPasswordScreen = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
		// These extras name this activity and ForgotPasswordStepTwoFragment as the back target for
		// the forgot password screen.
		showForgotPasswordScreen.putExtra("backNavigationClass", SignInActivity.class.getName());
		showForgotPasswordScreen.putExtra("backNavigationFragment", ForgotPasswordStepTwoFragment.class.getName());

		startActivity(showForgotPasswordScreen);
		finish();
	}
}
