/*
 * Static setter that writes the given presenter into a ForgotPasswordActivity's pinRepository
 * field.
 */
package com.valsaro.homeisp.activity;

import app.presenter.ForgotPasswordPresenter;

public final class ForgotPasswordFieldSetters
{
	public static void setForgotPasswordState (ForgotPasswordActivity instance, ForgotPasswordPresenter state)
	{
		instance.pinRepository = state;
	}
}
