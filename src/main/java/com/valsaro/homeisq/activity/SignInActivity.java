/*
 * Sign-in screen hosting a sign-in fragment inside FlowActivity. Its navigation methods open the
 * returning-user, Askey setup or forgot-password screens and finish this one. Its positive-dialog
 * handling keeps an incorrect-password dialog from triggering the logout in BaseActivity.
 */
package com.valsaro.homeisq.activity;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import passwordreset.ForgotPasswordStepTwoFragment;
import app.presenter.DeviceBlockController;
import signin.SignInDefaultFragment;
import signin.SignInReturnFragment;

public class SignInActivity extends FlowActivity {

    DeviceBlockController signInController;

    @Override public void onPositive(DialogFragment dialog) {
        // The tag match ignores case. Any other tag falls through to the inherited logout and the
        // redirect to ReturningUserActivity.
        if ( "IncorrectPassword".equalsIgnoreCase(dialog.getTag()) ) {
            dialog.dismiss();
        }
        else {
            super.onPositive(dialog);
        }
    }

    @Override protected void onStart() {
        super.onStart();
        // On restart, the fragment already shown is restored. Otherwise the backNavigationFragment
        // extra picks SignInReturnFragment when it names that class, and SignInDefaultFragment in
        // every other case, including a missing extra.
        if (currentFragment != null) {
            showFragment(currentFragment);
        }
        else {
            Intent intent = getIntent();
            if (intent != null && intent.getStringExtra("backNavigationFragment") != null &&
                    intent.getStringExtra("backNavigationFragment").equalsIgnoreCase(SignInReturnFragment.class.getName())) {
                showFragment(new SignInReturnFragment());
            } else {
                showFragment(new SignInDefaultFragment());
            }
        }
    }
    
    public void goToReturningUser() {
        startActivity(new Intent(getApplicationContext(), ReturningUserActivity.class));
        finish();
    }
    
    public void goToElsaRioAskey() {
        Intent intent = new Intent(getApplicationContext(), ElsaRioAskeyActivity.class);
        startActivity(intent);
        finish();
    }
    
    /**
     * ForgotPasswordActivity gets this screen as its back target and ForgotPasswordStepTwoFragment
     * as the fragment to reopen.
     */
    public void goToForgotPassword() {
        Intent intent = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
        intent.putExtra("backNavigationClass", SignInActivity.class.getName());
        intent.putExtra("backNavigationFragment", ForgotPasswordStepTwoFragment.class.getName());
        startActivity(intent);
        finish();
    }
}
