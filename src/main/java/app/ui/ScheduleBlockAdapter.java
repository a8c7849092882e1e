package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.model.TimeBlock;

import java.util.Calendar;
import java.util.List;

/**
 * Adapter formatting a list of schedule blocks.
 */
public class ScheduleBlockAdapter extends ArrayAdapter<TimeBlock> {

    private OnBlockClickListener listener;

    /**
     * Simple constructor.
     *
     * @param context     - Requesting context.
     * @param scheduleSet - List of schedule blocks.
     */
    public ScheduleBlockAdapter(Context context, List<TimeBlock> scheduleSet) {
        super(context, 0, scheduleSet);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TimeBlock block = getItem(position);

        // Recycled rows are reused. A null item returns the row as it is, including any previous
        // content and click listener.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                .inflate(R.layout.item_schedule_block, parent, false);
        }

        if (block != null) {
            TextView startTime = convertView.findViewById(R.id.scheduleBlock_startTime);
            startTime.setText(block.getStartTime());
            TextView endTime = convertView.findViewById(R.id.scheduleBlock_endTime);
            endTime.setText(block.getEndTime());
            TextView startTimeAmPm = convertView.findViewById(R.id.scheduleBlock_startTimeAmPm);
            // Each time is joined with its AM/PM text, e.g. "9:30 PM", so a screen reader
            // announces both together.
            startTime.setContentDescription(
                String.format("%s %s", block.getStartTime(), block.getStartTimeAM_PM()));
            endTime.setContentDescription(
                String.format("%s %s", block.getEndTime(), block.getEndTimeAM_PM()));
            startTimeAmPm.setText(block.getStartTimeAM_PM());
            TextView endTimeAmPm = convertView.findViewById(R.id.scheduleBlock_endTimeAmPm);
            endTimeAmPm.setText(block.getEndTimeAM_PM());
            // Replaces any listener from the recycled row, capturing this position's block.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so setListener still applies to rows
                    // already shown; with no listener, clicks do nothing.
                    if (listener != null) {
                        listener.onBlockClick(block.getStartCalendar(), block.getEndCalendar());
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Set a listener for when a Block is clicked.
     *
     * @param listener - New listener.
     */
    public void setListener(OnBlockClickListener listener) {
        this.listener = listener;
    }

    /**
     * Interface for handling users clicking on Time Blocks.
     */
    public interface OnBlockClickListener {
        /**
         * On Block Click callback.
         *
         * @param st - Start time calendar.
         * @param et - End time calendar.
         */
        void onBlockClick(Calendar st, Calendar et);
    }
}
