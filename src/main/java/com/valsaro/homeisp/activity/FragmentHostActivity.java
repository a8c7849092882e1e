/*
 * Base for flow screens that share one layout: a toolbar with back and action buttons over a
 * scroll pane holding a single fragment, which subclasses swap with showFragment. The showToolBar
 * extra, default true, decides at create time whether those buttons show. onStart wires the back
 * button to goBack, which rebuilds the previous screen from the launching intent's extras, and the
 * action button to a contact-support dialog, so custom actions must be set after onStart to
 * survive.
 */
package com.valsaro.homeisp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui2.ContactSupportDialog;

import com.valsaro.homeisq.R;

public abstract class FragmentHostActivity extends BaseActivity
{
  /**
   * Set by showFragment to the last fragment shown.
   */
  Fragment fragment;
  ImageButton backButton;
  Button actionButton;
  private Toolbar toolbar;
  Boolean showToolBar;
  /**
   * Created anew in each onStart; applyToolbarVisibility reuses it.
   */
  Runnable contactRunnable;

  ScrollView scrollPane;

  /**
   * Returns 0 until the toolbar has been laid out.
   */
  public int getToolbarHeight()
  {
    return toolbar.getHeight();
  }

  public void hideToolbar()
  {
    toolbar.setVisibility(View.GONE);
  }

  public void showToolbar()
  {
    toolbar.setVisibility(View.VISIBLE);
  }

  /**
   * Replaces the holder's params outright, so earlier rules on it are dropped; true lets the
   * content start at the top, behind the toolbar.
   */
  public void updateContentLayout(boolean overlapToolbar) {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Unless the content overlaps the toolbar, place it below the toolbar.
    if (!overlapToolbar) {
      params.addRule(RelativeLayout.BELOW, toolbar.getId());
    }
    RelativeLayout layout = findViewById(R.id.contentLayout);
    layout.updateViewLayout(findViewById(R.id.flow_activity_fragmentHolder), params);
  }

  public void setActionButtonVisible(boolean visible) {
    // Runs at once on the UI thread, else is posted there; INVISIBLE keeps the button's space.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        actionButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
      }
    });
  }

  public void startElsaRio() {
    Intent intent = createElsaRioIntent();
    intent.putExtra("backNavigationClass", SignInActivity.class.getName());
    startActivity(intent);
    finish();
  }

  private Intent createElsaRioIntent() {
    // Needs the injected session; any gateway type besides ASKEY and NOKIA uses the generic flow.
    switch(session.getGatewayType()) {
      case ASKEY:
        return new Intent(getApplicationContext(), ElsaRioIntroductionActivity.class);
      case NOKIA:
        return new Intent(getApplicationContext(), ElsaRioNokiaActivity.class);
      default:
        return new Intent(getApplicationContext(), ElsaRioActivity.class);
    }
  }

  /**
   * backNavigationClass names the activity to open, LandingActivity if absent or unknown;
   * backNavigationFragment and userPathDescription are passed on, possibly as null.
   */
  public void goBack() {
    Class backActivityClass = LandingActivity.class;
    String backFragmentClassName = null;
    String userPathDescription = null;
    Intent incomingIntent = getIntent();
    if (incomingIntent != null) {
      if (incomingIntent.getExtras() != null && incomingIntent.getStringExtra("backNavigationClass") != null) {
        String testActivityClassName = incomingIntent.getStringExtra("backNavigationClass");
        if (testActivityClassName != null) {
          try {
            // An unknown name is only logged, keeping the default.
            backActivityClass = Class.forName(testActivityClassName);
          } catch (ClassNotFoundException e) {
            e.printStackTrace();
          }
        }
      }
      backFragmentClassName = incomingIntent.getStringExtra("backNavigationFragment");
      if (incomingIntent.getStringExtra("userPathDescription") != null) {
        userPathDescription = incomingIntent.getStringExtra("userPathDescription");
      }
    }

    Intent backNavigationIntent = new Intent(getApplicationContext(), backActivityClass);
    backNavigationIntent.putExtra("backNavigationFragment", backFragmentClassName);
    backNavigationIntent.putExtra("userPathDescription", userPathDescription);
    // Only HomeActivity also receives startScreen, 0 when the incoming intent has none.
    if (HomeActivity.class == backActivityClass) {
      backNavigationIntent.putExtra("startScreen", incomingIntent.getIntExtra("startScreen", 0));
    }

    startActivity(backNavigationIntent);
    finish();
  }

  @Override
  public void onBackPressed() {
    // While the back button is visible, its current click action, default or custom, handles
    // system back too.
    if (backButton.getVisibility() == View.VISIBLE) {
      backButton.callOnClick();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Must precede the findViewById calls, which return null without this layout.
    setContentView(R.layout.activity_flow_fragment);

    backButton = findViewById(R.id.flow_activity_backButton);
    actionButton = findViewById(R.id.flow_activity_actionButton);

    toolbar = findViewById(R.id.flow_activity_toolbar);
    setSupportActionBar(toolbar);
    scrollPane = findViewById(R.id.flow_activity_scrollPane);
    Intent intent = getIntent();
    this.showToolBar = intent.getBooleanExtra("showToolBar", true);
    setBackButtonVisible(showToolBar);
    applyToolbarVisibility(showToolBar);
    disableFocusCluster(toolbar);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    // Set on every start, replacing any action given earlier through setBackClickAction.
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        goBack();
      }
    });
    contactRunnable = new Runnable()
    {
      @Override
      public void run() {
        ContactSupportDialog.newInstance(getClass().getSimpleName()).show(getSupportFragmentManager(), "ContactSupportDialogFragment");
      }
    };
    // Also undoes any icon or text set on the action button before onStart.
    setActionButton(R.drawable.ic_phone_toolbar, getString(R.string.action_bar_contact_description), contactRunnable);
  }

  public void setBackClickAction(Runnable action) {
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        action.run();
      }
    });
  }

  /**
   * Icon-only mode: icon at the end, no text, width fixed at 48dp, e.g. 144 px at density 3.0.
   */
  public void setActionButton(int iconId, String contentDescription, Runnable action) {
    actionButton.setCompoundDrawablesWithIntrinsicBounds(0,0,iconId,0);
    actionButton.setContentDescription(contentDescription);
    actionButton.setText(R.string.empty_string);
    actionButton.getLayoutParams().width = (int) (48 * getResources().getDisplayMetrics().density);
    actionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        action.run();
      }
    });
  }

  /**
   * Text mode clears the icon and lets the width wrap the text, undoing the 48dp width.
   */
  public void setActionButtonText(String text, Runnable action) {
    actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,0,0);
    actionButton.setContentDescription(text);
    actionButton.setText(text);
    actionButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
    actionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        action.run();
      }
    });
  }

  public void setBackButtonVisible(Boolean visible) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        backButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
      }
    });
  }

  /**
   * Showing resets the action button to the contact icon and action; hiding only makes it
   * INVISIBLE and keeps its last action.
   */
  public void applyToolbarVisibility(Boolean visible) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (visible) {
          setActionButton(R.drawable.ic_phone_toolbar, getString(R.string.action_bar_contact_description), contactRunnable);
        }
        setActionButtonVisible(visible);
      }
    });
  }

  /**
   * Replaces the holder's fragment and scrolls back to the top; commitAllowingStateLoss lets this
   * run after state is saved, though such a change may be lost on restore.
   */
  public void showFragment(Fragment f) {
    this.fragment = f;
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.flow_activity_fragmentHolder, f);
    fragmentTransaction.commitAllowingStateLoss();
    scrollPane.scrollTo(0, 0);
  }
}
