/*
 * Dashboard screen that, on every resume, picks a greeting image and its spoken description from
 * the current hour and moves accessibility focus to the LTE status title. The title view is looked
 * up in onActivityCreated, which runs before onResume, so it is ready when focus is sent.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.homeisq.R;

import java.util.Calendar;

import app.ui.BaseFragment;

public class DashboardFragment extends BaseFragment {

    /** Greeting icon changes per time of day */
    ImageView greetingImage;

    private TextView lteStatusTitle;

    public DashboardFragment(){}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(getView() != null) {
            // Looked up once here and reused on every resume.
            lteStatusTitle = getView().findViewById(R.id.lteStatus_title);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateGreeting();
        // Focusing the title makes screen readers start from it each time the dashboard returns.
        lteStatusTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /**
     * Re-run on each resume so the greeting follows the clock while the app is open.
     */
    public void updateGreeting() {
        greetingImage = getView().findViewById(R.id.dashboard_greetingImage);
        Calendar now = Calendar.getInstance();
        // HOUR_OF_DAY is 0 to 23 in local time: before 12 is morning, 12 to 17 afternoon, 18
        // onward evening; hour 17 gives afternoon and 18 gives evening.
        int hour = now.get(Calendar.HOUR_OF_DAY);
        if(hour < 12) {
            greetingImage.setImageResource(R.drawable.greeting_morning);
            greetingImage.setContentDescription(getResources().getString(R.string.dashboard_greetingMorning));
        }
        else if(hour < 18) {
            greetingImage.setImageResource(R.drawable.greeting_afternoon);
            greetingImage.setContentDescription(getResources().getString(R.string.dashboard_greetingAfternoon));
        }
        else {
            greetingImage.setImageResource(R.drawable.greeting_evening);
            greetingImage.setContentDescription(getResources().getString(R.string.dashboard_greetingEvening));
        }
    }

}
