/*
 * Lets the user choose the router admin password during setup. Both fields are checked on every
 * text change, against SecurityController's rules and against each other, and Save is enabled only
 * when both pass. Save stops the signal monitor and submits the password with the remember-me
 * choice. On a socket failure the user goes to reconnect to Wi-Fi, other errors show a dialog, and
 * success goes to the home or poor-signal screen depending on SignalController.
 */
package com.valsaro.homeisp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.homeisp.model.OperationResult;
import com.valsaro.homeisp.model.PasswordValidation;
import com.valsaro.homeisp.model.PasswordType;
import com.valsaro.homeisq.R;

import app.analytics.PasswordMode;
import app.analytics.ElsaRioController;
import app.network.StringCallback;
import app.presenter.SecurityController;
import app.presenter.SignalController;
import app.ui.DelayedTextWatcher;
import app.ui.ViewAnimations;
import app.ui2.CustomDialogFragment;

import errors.GatewayErrorException;

import java.net.ConnectException;
import java.net.SocketException;

public class ElsaRioPasswordActivity
extends BaseActivity
{
	SecurityController passwordService;

	ElsaRioController analyticsTracker;

	SignalController setupFlow;

	/**
	 * Helper text shown under the first field when it has no error. It is built in onCreate from
	 * the admin password length range.
	 */
	String requirementsMessage;
	EditText firstEntry;
	EditText secondEntry;
	TextInputLayout firstEntryLayout;
	TextInputLayout secondEntryLayout;
	CheckBox rememberMeCheckbox;
	Button saveButton;
	Button whyButton;
	TextView requirementText;
	/**
	 * Run by the text watcher, and its only job is to recheck both fields.
	 */
	private StringCallback onPasswordChanged = new StringCallback()
	{
		@Override
		public void run()
		{
			validateInputs();
		}
	};

	/**
	 * Field initializers run in order, so onPasswordChanged must stay declared above this line or
	 * the watcher would receive null. The one watcher is attached to both fields.
	 */
	private final DelayedTextWatcher textWatcher = new DelayedTextWatcher(onPasswordChanged);


	/**
	 * Builds the error text for an invalid result. The supporting detail fills the message
	 * placeholder, such as the length limit or the offending character. Any result not listed
	 * returns null.
	 */
	private String validationMessage(OperationResult operationResult)
	{
		switch (operationResult.getResult())
		{
			case TOO_SHORT:
				return getString(R.string.validation_minLength, getString(R.string.validation_title_adminPassword), operationResult.getSupportingDetail());
			case TOO_LONG:
				return getString(R.string.validation_maxLength, getString(R.string.validation_title_adminPassword), operationResult.getSupportingDetail());
			case NOT_COMPLEX:
				return getString(R.string.validation_passwordInvalidNotComplex);
			case ILLEGAL_FIRST_CHARACTER:
				return getString(R.string.validation_passwordInvalidFirstCharacter);
			case ILLEGAL_CHARACTER:
				return getString(R.string.validation_invalidCharacter, getString(R.string.validation_title_adminPassword), operationResult.getSupportingDetail());
			case UNKNOWN:
				return getString(R.string.validation_otherError);
		}
		return null;
	}


	private void goToConnectToWiFi()
	{
		boolean noSignal = setupFlow.hasNoSignal();
		// Tells ConnectToWiFiActivity where to go after reconnecting, making the same signal-based
		// choice as goToNextScreen.
		String completionClass = (noSignal ? PoorSignalStrengthActivity.class : HomeActivity.class).getName();

		Intent nextIntent = new Intent(ElsaRioPasswordActivity.this, ConnectToWiFiActivity.class)
		  .putExtra("completionNavigationClass", completionClass);

		startActivity(nextIntent);
		finish();
	}


	private boolean validateInputs()
	{
		String firstEntryText = firstEntry.getText().toString();
		String secondEntryText = secondEntry.getText().toString();

		// The returned OperationResult serves as the rule check for the first entry, and only
		// PasswordValidation.VALID counts as passing.
		OperationResult newPasswordResult = passwordService.submitPasswordReset(firstEntryText);
		boolean newPasswordValid = newPasswordResult.getResult() == PasswordValidation.VALID;
		boolean match = firstEntryText.equals(secondEntryText);
		// Errors are suppressed for empty fields, so an untouched form shows none. For example,
		// first "abc" and second "" gives an error only on the first field if "abc" fails the
		// rules, and Save stays disabled because the two fields differ.
		boolean showResetPasswordValidationMessage = !firstEntryText.isEmpty() && !newPasswordValid;
		boolean showPasswordMatchValidationMessage = !secondEntryText.isEmpty() && !match;

		if (showResetPasswordValidationMessage)
		{
			firstEntryLayout.setError(validationMessage(newPasswordResult));
		}
		else
		{
			firstEntryLayout.setHelperText(requirementsMessage);
		}

		// Passing null clears the mismatch error once the fields agree or the second field is
		// emptied.
		secondEntryLayout.setError(showPasswordMatchValidationMessage ? getString(R.string.validation_noMatch) : null);
		saveButton.setEnabled(newPasswordValid && match);
		return newPasswordValid && match;
	}


	/**
	 * Go to the appropriate screen next. That means either the Home screen
	 * or the Poor Signal screen, depending on whether there is a signal.
	 */
	public void goToNextScreen()
	{
		boolean noSignal = setupFlow.hasNoSignal();
		Intent intent = noSignal
		  ? new Intent(getApplicationContext(), PoorSignalStrengthActivity.class)
		  : new Intent(getApplicationContext(), HomeActivity.class);

		startActivity(intent);
		finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_router_setup_password);
		// passwordService is used here, so it must already be set when onCreate runs.
		requirementsMessage = getString(R.string.changePassword_passwordRequirements, passwordService.getLengthRange(PasswordType.ADMIN_PW));

		firstEntry = (EditText) findViewById(R.id.setupPassword_firstEntry);
		secondEntry = (EditText) findViewById(R.id.setupPassword_secondEntryEditText);
		firstEntry.addTextChangedListener(textWatcher);
		secondEntry.addTextChangedListener(textWatcher);

		firstEntryLayout = (TextInputLayout) findViewById(R.id.setupPassword_firstEntryInputLayout);
		secondEntryLayout = (TextInputLayout) findViewById(R.id.setupPassword_secondNewPasswordInputLayout);
		firstEntryLayout.setHelperText(requirementsMessage);

		rememberMeCheckbox = (CheckBox) findViewById(R.id.setupPassword_rememberMeCheckbox);

		whyButton = (Button) findViewById(R.id.setupPassword_whyDoWeRequireButton);
		whyButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The view is looked up again on every click, and its visibility decides whether
				// to hide or show it.
				requirementText = (TextView) findViewById(R.id.setupPassword_requirementExplanationText);
				if (requirementText.isShown())
				{
					ViewAnimations.hide(requirementText);
				}
				else
				{
					ViewAnimations.show(requirementText);
				}
			}
		});

		saveButton = (Button) findViewById(R.id.changePassword_saveButton);
		// validateInputs writes to saveButton, firstEntryLayout and secondEntryLayout, so it can
		// only run after all three are assigned. With empty fields it leaves Save disabled.
		saveButton.setEnabled(validateInputs());
		saveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				analyticsTracker.setPasswordMode(PasswordMode.ABRIDGED);

				// Monitoring stops before the password is sent, but hasNoSignal is still read
				// afterwards to pick the next screen.
				setupFlow.stopSignalMonitor();

				passwordService.applyBlock(firstEntry.getText().toString(), rememberMeCheckbox.isChecked(), new StringCallback()
				{
					@Override
					public void run()
					{
						// error is inherited from StringCallback, and null means success.
						// ConnectException is a subclass of SocketException, so any socket-level
						// failure takes this branch.
						if (error instanceof ConnectException || error instanceof SocketException)
						{
							goToConnectToWiFi();
						}
						else if (error instanceof GatewayErrorException)
						{
							CustomDialogFragment dialog = new CustomDialogFragment();
							dialog.showError(error, ElsaRioPasswordActivity.this);
						}
						else if (error != null)
						{
							CustomDialogFragment dialog = new CustomDialogFragment();
							dialog.setMessage(getResources().getString(R.string.setupPassword_error));
							dialog.setPositiveButtonResId(R.string.ok);
							dialog.setShowNegativeButton(false);
							dialog.setCancelable(false);
							// The dialog has only an OK button and cannot be cancelled, so the
							// user must acknowledge the failure.
							dialog.show(getSupportFragmentManager(), "InitialConfigurationFailed");
						}
						else
						{
							goToNextScreen();
						}
					}
				});
			}
		});
	}
}
