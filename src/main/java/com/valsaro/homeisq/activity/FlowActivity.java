/*
 * Base for screens that host one fragment at a time inside a scroll pane, below a toolbar that
 * holds a back button and a configurable action button. onCreate binds the views and reads the
 * showToolBar extra. onStart then points the back button at navigateBack and the action button at
 * a contact-support dialog. SignInActivity calls super.onStart before showing its fragment.
 * showFragment swaps the hosted fragment. navigateBack rebuilds the previous screen from the
 * backNavigationClass, backNavigationFragment and userPathDescription extras, defaulting to
 * LandingActivity.
 */
package com.valsaro.homeisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valsaro.homeisq.R;

import app.ui2.ContactSupportDialog;

public abstract class FlowActivity extends BaseActivity {
  ScrollView scrollPane;
  private Toolbar toolbar;
  ImageButton backButton;
  Button actionButton;
  /**
   * Last fragment passed to showFragment. SignInActivity re-shows it in onStart instead of picking
   * a new one.
   */
  Fragment currentFragment;
  /**
   * Read from the showToolBar extra in onCreate, defaulting to true. It drives the visibility of
   * the back and action buttons, not of the toolbar itself.
   */
  Boolean showToolbar;
  /**
   * Opens ContactSupportDialog tagged with the concrete screen's simple class name. It is created
   * in onStart, so it is null before then; onStart installs it on the action button.
   */
  Runnable contactAction;

  /**
   * ASKEY and NOKIA each have their own setup entry; every other gateway type uses
   * ElsaRioActivity.
   */
  private Intent createSetupIntent() {
    switch (sessionManager.getGatewayType()) {
      case ASKEY: return new Intent(getApplicationContext(), ElsaRioIntroductionActivity.class);
      case NOKIA: return new Intent(getApplicationContext(), ElsaRioNokiaActivity.class);
      default: return new Intent(getApplicationContext(), ElsaRioActivity.class);
    }
  }

  /**
   * Measured height in pixels, which is 0 before the first layout pass.
   */
  public int getToolbarHeight() {
    return toolbar.getHeight();
  }

  /**
   * Starts the screen named by the backNavigationClass extra and finishes this one. It falls back
   * to LandingActivity when the extra is missing or names no loadable class.
   */
  public void navigateBack() {
    Intent intent = getIntent();
    Class backNavigationClass;
    backNavigationClass = LandingActivity.class;
    String backNavigationFragment = null;
    String userPathDescription = null;

    // backNavigationFragment and userPathDescription are forwarded as-is, including null. For
    // example, SignInActivity reads backNavigationFragment to choose SignInReturnFragment.
    if (intent != null) {
      if (intent.getExtras() != null &&
              intent.getStringExtra("backNavigationClass") != null) {
        String possibleNavigation = intent.getStringExtra("backNavigationClass");
        if (possibleNavigation != null) {
          try {
            // Class.forName needs a fully qualified name, which callers supply through getName().
            // On failure the LandingActivity default stays in place.
            backNavigationClass = Class.forName(possibleNavigation);
          } catch (ClassNotFoundException e) {
            e.printStackTrace();
          }
        }
      }
      backNavigationFragment = intent.getStringExtra("backNavigationFragment");
      userPathDescription = intent.getStringExtra("userPathDescription") != null ?
        intent.getStringExtra("userPathDescription") : null;
    }

    Intent activityIntent = new Intent(getApplicationContext(), backNavigationClass);
    activityIntent.putExtra("backNavigationFragment", backNavigationFragment);
    activityIntent.putExtra("userPathDescription", userPathDescription);

    // Only HomeActivity also receives the startScreen extra, copied over with 0 as its default.
    if (HomeActivity.class.equals(backNavigationClass)) {
      activityIntent.putExtra("startScreen", intent.getIntExtra("startScreen", 0));
    }

    startActivity(activityIntent);
    finish();
  }

  public void hideToolbar() {
    toolbar.setVisibility(View.GONE);
  }

  /**
   * Replaces the navigateBack listener that onStart installs. Call it after onStart, or onStart
   * will overwrite it.
   */
  public void setBackClickListener(final Runnable action) {
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        action.run();
      }
    });
  }

  /**
   * In full-screen mode the fragment holder fills contentLayout; otherwise it is placed below the
   * toolbar. The new params replace any earlier layout rules on the holder.
   */
  public void layoutFragmentHolder(boolean fullScreen) {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    if (!fullScreen) {
      params.addRule(RelativeLayout.BELOW, toolbar.getId());
    }
    RelativeLayout layout = findViewById(R.id.contentLayout);
    layout.updateViewLayout(findViewById(R.id.flow_activity_fragmentHolder), params);
  }


  /**
   * System back runs the back button's current listener, so it matches toolbar back. When the
   * button is INVISIBLE, default back handling runs.
   */
  @Override public void onBackPressed() {
    if (backButton.getVisibility() == View.VISIBLE) {
      backButton.callOnClick();
    } else {
      super.onBackPressed();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_flow_fragment);
    backButton = findViewById(R.id.flow_activity_backButton);
    actionButton = findViewById(R.id.flow_activity_actionButton);
    toolbar = findViewById(R.id.flow_activity_toolbar);
    setSupportActionBar(toolbar);
    scrollPane = findViewById(R.id.flow_activity_scrollPane);
    Intent intent = getIntent();
    // The extra key is showToolBar with a capital B. A missing extra means the buttons are
    // visible.
    showToolbar = intent.getBooleanExtra("showToolBar", true);
    setBackButtonVisible(showToolbar);    
    updateContentVisibility(showToolbar);
    configureKeyboardNavigation(toolbar);
  }

  @Override protected void onStart() {
    super.onStart();
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        navigateBack();
      }
    });
    contactAction = new Runnable() {
      @Override public void run() {
        ContactSupportDialog.newInstance(getClass().getSimpleName()).show(getSupportFragmentManager(), "ContactSupportDialogFragment");
      }
    };

    setActionButton(R.drawable.ic_phone_toolbar, getString(R.string.action_bar_contact_description), contactAction);
  }
  /**
   * Icon-only mode: the drawable sits on the right, the text is blank and the description serves
   * accessibility. setActionButtonText undoes each of these settings.
   */
  public void setActionButton(final int iconId, final String description, final Runnable action) {
    actionButton.setCompoundDrawablesWithIntrinsicBounds( 0, 0, iconId, 0);
    actionButton.setContentDescription(description);
    actionButton.setText(R.string.empty_string);
    // 48dp converted to pixels and truncated: a density of 2.0 gives 96 and 2.75 gives 132.
    int dp48 = (int)(getResources().getDisplayMetrics().density * 48);
    actionButton.getLayoutParams().width = dp48;
    actionButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        action.run();
      }
    });
  }
  /**
   * Text mode clears the drawable and lets the width wrap the text. The text also becomes the
   * content description.
   */
  public void setActionButtonText(final String text, final Runnable action) {
    actionButton.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
    actionButton.setContentDescription(text);
    actionButton.setText(text);
    actionButton.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
    actionButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        action.run();
      }
    });
  }
  /**
   * Posted through runOnUiThread so it can be called from background threads; on the UI thread it
   * runs at once. INVISIBLE keeps the button's layout slot.
   */
  public void setBackButtonVisible(final Boolean visible) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        backButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
      }
    });
  }
  public void updateContentVisibility(final Boolean visible) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        // Making content visible re-applies the contact icon and action, which undoes any earlier
        // setActionButtonText.
        if (visible) { setActionButton(R.drawable.ic_phone_toolbar, getString(R.string.action_bar_contact_description), contactAction); }
        setActionButtonVisible(visible);
      }
    });
  }

  /**
   * Replaces whatever is in the holder and scrolls to the top. commitAllowingStateLoss lets the
   * commit run after state is saved, though the change may then be lost on restore.
   */
  public void showFragment(Fragment fragment) {
    currentFragment = fragment;
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.flow_activity_fragmentHolder, fragment);
    fragmentTransaction.commitAllowingStateLoss();
    scrollPane.scrollTo(0, 0);
  }

  public void showToolbar() {
    toolbar.setVisibility(View.VISIBLE);
  }

  /**
   * Posted to the UI thread like setBackButtonVisible. Hidden means INVISIBLE, not GONE.
   */
  public void setActionButtonVisible(final boolean visible) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        actionButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
      }
    });
  }

  /**
   * Opens the gateway-specific setup entry from createSetupIntent with SignInActivity as its back
   * target, then finishes. sessionManager must be injected before this is called.
   */
  public void navigateToSignIn() {
    Intent intent = createSetupIntent();
    intent.putExtra("backNavigationClass", SignInActivity.class.getName());
    startActivity(intent);
    finish();
  }

}
