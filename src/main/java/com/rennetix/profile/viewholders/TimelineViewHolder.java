/*
 * Shows one timeline entry as a date label, a bar whose width scales with the entry's distance,
 * and a distance label. The constructor binds the theme into the row layout, then finds the views
 * and reads the maximum bar width from an integer resource. bind must run with each item before
 * the helpers, since the bar drawable and text color both read the stored item. Bar background and
 * text color follow the same three-way rule based on the item's month and distance.
 */
package com.rennetix.profile.viewholders;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.models.profile.TimelineItem;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.UIUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class TimelineViewHolder extends RecyclerView.ViewHolder{

    @Bind(R.id.txtDate)
    TextView txtDate;

    @Bind(R.id.bar)
    View bar;

    @Bind(R.id.txtDistance)
    TextView txtDistance;

    private TimelineItem item;
    private int maxWidthDp;


    public TimelineViewHolder(View itemView) {
        super(itemView);
        ViewDataBinding binding = DataBindingUtil.bind(itemView);
        // 10 is the generated binding id of the theme variable
        binding.setVariable(10, Theme.get());
        binding.executePendingBindings();

        ButterKnife.bind(this, itemView);
        maxWidthDp = itemView.getContext().getResources().getInteger(R.integer.max_width_timeline);

        txtDate.setTypeface(FontManager.get().gtRegular);
        txtDistance.setTypeface(FontManager.get().gtRegular);
    }

    public void bind(TimelineItem item, float topDistance) {
        this.item = item;

        adjustBarWidth(item.getDistanceRounded(), topDistance);

        txtDate.setText(item.getLocalizedTime());
        txtDistance.setText(item.getDistanceInPreferredMetric());

        txtDistance.setVisibility(item.getDistance() == 0 ? View.GONE : View.VISIBLE);

        txtDate.setTextColor(getCorrectTextColor());
        txtDistance.setTextColor(getCorrectTextColor());
    }

    @SuppressWarnings("deprecation")
    private void adjustBarWidth(float currentDistance, float maxDistance) {
        int width;

        // Zero distance gets only the 8 dp minimum; otherwise the width is the item's share of
        // topDistance plus 8, e.g. maxWidthDp 200 and distance 5 of 20 give (int)(200 * 0.25) + 8
        // = 58 dp, converted to pixels below.
        if (currentDistance == 0) {
            width = 8;
        } else {
            float percent = currentDistance / maxDistance;
            width = (int) (maxWidthDp * percent) + 8;
        }

        ((RelativeLayout.LayoutParams) bar.getLayoutParams()).width = UIUtils.dpToPxRounded(width, itemView.getContext());
        bar.setBackgroundDrawable(getCorrectBarDrawable());
    }

    private Drawable getCorrectBarDrawable() {
        // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12 to compare with the item's
        // month; later months get the yearly bar, earlier or current months with distance get red,
        // and the rest get the monthly bar.
        final int currentMonth = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.MONTH) + 1;

        if (item.getMonth() > currentMonth) {
            return itemView.getContext().getResources().getDrawable(Theme.get().verticalBarYearly);
        } else if (item.getDistance() > 0) {
            return itemView.getContext().getResources().getDrawable(R.drawable.vertical_bar_red);
        } else {
            return itemView.getContext().getResources().getDrawable(Theme.get().verticalBarMonthly);
        }
    }

    private int getCorrectTextColor() {
        // Same order of checks as getCorrectBarDrawable, so text color and bar agree for each
        // item.
        final int currentMonth = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.MONTH) + 1;

        if (item.getMonth() > currentMonth) {
            return Theme.get().valueColorsMain;
        } else if (item.getDistance() > 0) {
            return itemView.getContext().getResources().getColor(R.color.red);
        } else {
            return Theme.get().profileGrey;
        }
    }
}
