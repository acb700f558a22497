/*
 * Holds an event row whose title, three number slots and description get the theme's
 * leaderboardPlaceholder background, whose image slot gets eventsRightDrawable, and whose root
 * gets challengeBorder.
 */
package com.rennetix.lce;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.pro.Theme;

public class EventsEmptyViewHolder extends RecyclerView.ViewHolder {


    @Bind(R.id.relRoot) RelativeLayout relRoot;
    @Bind(R.id.viewTitle) View viewTitle;
    @Bind(R.id.viewNumber1) View viewNumber1;
    @Bind(R.id.viewNumber2) View viewNumber2;
    @Bind(R.id.viewNumber3) View viewNumber3;
    @Bind(R.id.viewDescription)View viewDescription;
    @Bind(R.id.viewImage)View viewImage;

    public EventsEmptyViewHolder(View itemView) {
        super(itemView);
        // The fields are bound once here, and initUI relies on them being set.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Uses the same leaderboard placeholder for the five slots that are not the image, so the
     * empty event and leaderboard rows share one background under a theme.
     */
    public void initUI() {

        viewTitle.setBackgroundResource(Theme.get().leaderboardPlaceholder);
        viewNumber1.setBackgroundResource(Theme.get().leaderboardPlaceholder);
        viewNumber2.setBackgroundResource(Theme.get().leaderboardPlaceholder);
        viewNumber3.setBackgroundResource(Theme.get().leaderboardPlaceholder);
        viewDescription.setBackgroundResource(Theme.get().leaderboardPlaceholder);
        viewImage.setBackgroundResource(Theme.get().eventsRightDrawable);
        relRoot.setBackgroundResource(Theme.get().challengeBorder);
    }
}
