/*
 * Renders the feed's two-tab header and reports which tab was picked. The constructor binds the
 * views, sets up data binding and starts with the all-activities label highlighted. bind supplies
 * the theme and the click listener. Each click handler swaps the highlight and passes 0 for my
 * activities or 1 for all activities to the listener.
 */
package com.rennetix.activityfeed;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetix.R;
import com.rennetix.interfaces.FeedTabClickListener;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FontManager;

public class FeedTabsViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.txtMyActivities)
    TextView txtMyActivities;

    @Bind(R.id.txtAllActivities)
    TextView txtAllActivities;

    private ViewDataBinding binding;
    private FeedTabClickListener listener;

    public FeedTabsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        binding = DataBindingUtil.bind(itemView);

        txtAllActivities.setTextColor(Theme.get().valueColorsMain);
        txtMyActivities.setTextColor(Color.parseColor("#747b86"));
    }

    public void bind(FeedTabClickListener listener) {
        // Passes the current theme to the binding under variable id 10 and applies it at once
        // instead of on the next frame.
        binding.setVariable(10, Theme.get());
        binding.executePendingBindings();
        this.listener = listener;

        txtMyActivities.setTypeface(FontManager.get().gtRegular);
        txtAllActivities.setTypeface(FontManager.get().gtRegular);
    }

    @OnClick(R.id.relMyActivities)
    public void onMyActivitiesClicked() {
        txtMyActivities.setTextColor(Theme.get().valueColorsMain);
        txtAllActivities.setTextColor(Color.parseColor("#747b86"));

        // A holder bound with a null listener still updates its label colors but reports nothing.
        if (listener != null) {
            listener.onFeedTabClicked(0);
        }
    }

    @OnClick(R.id.relAllActivities)
    public void onAllActivitiesClicked() {
        txtAllActivities.setTextColor(Theme.get().valueColorsMain);
        txtMyActivities.setTextColor(Color.parseColor("#747b86"));

        if (listener != null) {
            listener.onFeedTabClicked(1);
        }
    }
}
