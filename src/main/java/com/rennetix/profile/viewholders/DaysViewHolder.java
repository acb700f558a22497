package com.rennetix.profile.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.models.profile.TimelineItem;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.MetricUtils;
import com.rennetix.utils.UIUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DaysViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.txtDistance)
    TextView txtDistance;
    @Bind(R.id.viewDistance)
    View viewDistance;

    public DaysViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(TimelineItem model, float maxValue) {
        // A negative day marks a cell with no date, and both views are hidden.
        if (model.getDay() < 0) {
            txtDistance.setVisibility(View.GONE);
            viewDistance.setVisibility(View.GONE);
        } else {
            float distance = MetricUtils.getDistanceValue(model.getDistance());
            // Locale.US keeps a dot as the decimal separator: 12.345 becomes "12.3".
            txtDistance.setText(String.format(Locale.US, "%.1f", distance));
            txtDistance.setVisibility(distance > 0 ? View.VISIBLE : View.GONE);
            txtDistance.setTypeface(FontManager.get().gtRegular);

            // Drawable and size use the raw distance, while the text uses the converted value.
            int backgroundDrawable = getCorrectDrawable(model.getDay(), model.getDistance());
            int size = UIUtils.dpToPxRounded(getSize(model.getDistance(), maxValue), itemView.getContext());
            viewDistance.setBackgroundDrawable(itemView.getContext().getResources().getDrawable(backgroundDrawable));
            viewDistance.getLayoutParams().height = size;
            viewDistance.getLayoutParams().width = size;
            viewDistance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Size in dp. A distance of 10 against a max of 20 gives 25*10/20 = 12 after truncation, plus
     * 15 = 27; at the max it is 40. A zero distance or zero max gives 5.
     */
    private int getSize(float currentValue, float maxValue) {
        if (currentValue > 0 && maxValue > 0) {
            // don't hide the marker if it have ZERO size
            // so return a min radius if distance for that date > 0
            return ((int)((25 * currentValue) / maxValue)) + 15;
        } else
            // show a minimum size for equal to ZERO
            return 5;
    }

    /**
     * Get a proper drawable resource
     *
     * @param day       a given day of the month
     * @param distance  the distance for that day
     * @return          the correct drawable resource
     */
    private int getCorrectDrawable(int day, float distance) {
        // Only the day of month in the default time zone is compared; month and year are not
        // looked at. Any distance gives red, otherwise past days and today are grey and later days
        // plain.
        int currentDay = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.DAY_OF_MONTH);
        return distance > 0 ? // if there are any activities that day
                Theme.get().circleDayOfMonthRed :
                day <= currentDay ?
                        Theme.get().circleDayOfMonthGrey :
                        Theme.get().circleDayOfMonth;
    }
}
