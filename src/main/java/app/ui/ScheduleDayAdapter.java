/*
 * Shows one column per day of a week schedule in a RecyclerView, each a third of the screen wide
 * and holding a ListView of that day's blocks, sorted and backed by a ScheduleBlockAdapter. Every
 * new column gets a minimum height taken from the day with the most blocks. After each bind, the
 * holder resizes the parent RecyclerView to its full scroll range plus padding. Today's column
 * gets a colored indicator and a spoken description.
 */
package app.ui;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.model.DaySchedule;
import com.valsaro.homeisq.model.WeekSchedule;
import com.valsaro.homeisq.model.Weekday;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ScheduleDayAdapter extends RecyclerView.Adapter<ScheduleDayAdapter.DayViewHolder> {
    private List<DaySchedule> days;
    private ScheduleBlockAdapter blockAdapter;
    private ScheduleBlockAdapter.OnBlockClickListener listener;

    public ScheduleDayAdapter(WeekSchedule weekSchedule, ScheduleBlockAdapter.OnBlockClickListener listener) {
        days = weekSchedule.getDayList();
        this.listener = listener;
    }

    /**
     * For a fullest day of 3 blocks, (3 + 2) * 100 + 75 = 575 dp, and at density 2.0 this gives
     * 575 * 2.0 + 0.5 = 1150.5, which is cast to 1150 px. An empty day list gives 0 px.
     */
    public int computeHeight(float density) {
        int maxHeight = 0;
        for (DaySchedule day: days) {
            int blockCount = day.getBlocks().size();
            // 100 dp per block plus one extra item above and below, and 75 dp more.
            int height = (blockCount + 2) * 100 + 75;
            maxHeight = Math.max(height, maxHeight);
        }

        // Finally, convert DP to px, rounding instead of truncating.
        return (int)(maxHeight * density + 0.5f);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        LinearLayout layout = holder.layout;

        TextView title = layout.findViewById(R.id.scheduleDay_ColumnTitle);
        View todayIndicator = layout.findViewById(R.id.scheduleDay_todayIndicator);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives a value
        // from 0 to 6 to compare with the day's index.
        int currentIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        boolean isToday = currentIndex == days.get(position).getDay().getIndex();
        if(isToday) {
            todayIndicator.setBackgroundColor(layout.getResources().getColor(R.color.colorPrimary, null));
        }
        else {
            todayIndicator.setBackgroundColor(layout.getResources().getColor(R.color.lightGreyF2, null));
        }

        Weekday day = days.get(position).getDay();
        int dayRes;

        // Any weekday not listed, Sunday included, falls to the default and is titled Sunday.
        switch(day) {
            case Monday:
                dayRes = R.string.monday;
                break;
            case Tuesday:
                dayRes = R.string.tuesday;
                break;
            case Wednesday:
                dayRes = R.string.wednesday;
                break;
            case Thursday:
                dayRes = R.string.thursday;
                break;
            case Friday:
                dayRes = R.string.friday;
                break;
            case Saturday:
                dayRes = R.string.saturday;
                break;
            default:
                dayRes = R.string.sunday;
                break;
        }

        title.setText(layout.getResources().getString(dayRes));
        title.setContentDescription(describeDay(day, currentIndex, dayRes, layout));
        ListView blockList = layout.findViewById(R.id.scheduleDay_BlockList);

        List blocks = days.get(position).getBlocks();
        Collections.sort(blocks);
        // A new adapter is built on each bind, so a recycled column never keeps a previous day's
        // blocks.
        blockAdapter = new ScheduleBlockAdapter(layout.getContext(), blocks);
        blockAdapter.setListener(listener);
        blockList.setAdapter(blockAdapter);

        holder.adjustHeight();
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_schedule_day, parent, false);

        // This is computed only when a column is created, so holders that are reused after
        // updateSchedule keep their earlier minimum height.
        layout.setMinimumHeight(computeHeight(parent.getContext().getResources().getDisplayMetrics().density));

        DisplayMetrics metrics = parent.getContext().getResources().getDisplayMetrics();
        // For example, on a 1080 px wide display each column is 360 px wide.
        int layoutWidth = metrics.widthPixels / 3;

        layout.setLayoutParams( new LinearLayout.LayoutParams( layoutWidth, ViewGroup.LayoutParams.MATCH_PARENT ) );

        DayViewHolder holder = new DayViewHolder(layout) {
            @Override
            public void adjustHeight() {
                ViewGroup.LayoutParams params = parent.getLayoutParams();
                // The new height is the list's full vertical content range plus its top and bottom
                // padding.
                int height = ((RecyclerView) parent).computeVerticalScrollRange() + parent.getPaddingTop() + parent.getPaddingBottom();
                params.height = height;
                parent.setLayoutParams(params);
            }
        };

        return holder;
    }

    public void updateSchedule(WeekSchedule weekSchedule) {
        days = weekSchedule.getDayList();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public abstract static class DayViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;

        public DayViewHolder(LinearLayout layout) {
            super(layout);
            this.layout = layout;
        }

        abstract public void adjustHeight();
    }

    /**
     * Returns the day name and the selected text joined by a comma for today's column, and null
     * otherwise, which clears any earlier description on a recycled title.
     */
    private String describeDay(Weekday day, int currentIndex, int dayRes, LinearLayout layout) {
        if (currentIndex == day.getIndex()) {
            return layout.getResources().getString(dayRes) + ", " + layout.getResources().getString(R.string.selected);
        }

        return null;
    }
}
