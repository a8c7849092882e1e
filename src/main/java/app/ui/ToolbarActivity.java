/*
 * Activity base that installs a layout's toolbar as the support action bar, routes its back button
 * to an overridable hook, and makes its action button open the contact support dialog.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import app.ui2.ContactSupportDialog;

import com.valsaro.homeisq.activity.BaseActivity;

public class ToolbarActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * All three ids must resolve to views in the current layout, or the listener setup throws
     * NullPointerException; call it after the content view is set.
     */
    public void setupToolbar(int toolbarId, int backButtonID, int actionButtonID) {
        final Toolbar mToolbar = (Toolbar) this.findViewById(toolbarId);
        ImageButton backButton = (ImageButton) this.findViewById(backButtonID);
        ImageButton actionButton = (ImageButton) this.findViewById(actionButtonID);

        setSupportActionBar(mToolbar);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactSupport();
            }
        });
        configureKeyboardNavigation(mToolbar);
    }

    /**
     * Does nothing by default; subclasses override it to react to the toolbar back button.
     */
    public void onBackClicked() {
    }

    public void showContactSupport() {
        ContactSupportDialog contactSupportDialog =
            ContactSupportDialog.newInstance(getClass().getSimpleName());
        contactSupportDialog.show(
            getSupportFragmentManager(), "ContactSupportDialogFragment");
    }
}
