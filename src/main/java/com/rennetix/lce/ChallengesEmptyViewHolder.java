/*
 * Placeholder row shown while no challenges are loaded. The constructor binds the shape views, and
 * initUI paints them with drawables from the current Theme: placeholder bars for the text fields,
 * a circle for the image, a rounded button and a bordered root, so the skeleton row follows the
 * active theme.
 */
package com.rennetix.lce;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.pro.Theme;

public class ChallengesEmptyViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.relRoot)
    RelativeLayout relRoot;
    @Bind(R.id.imgChallenge)
    View imgChallenge;
    @Bind(R.id.viewTitle)
    View viewTitle;
    @Bind(R.id.viewDate)
    View viewDate;
    @Bind(R.id.viewDescription)
    View viewDescription;
    @Bind(R.id.viewNumber)
    View viewNumber;
    @Bind(R.id.viewType)
    View viewType;
    @Bind(R.id.viewDistance)
    View viewDistance;
    @Bind(R.id.viewBtn)
    View viewBtn;

    public ChallengesEmptyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    /**
     * Theme.get() is read on every call, so whatever theme it returns at bind time decides the
     * drawables.
     */
    public void initUI() {
        viewTitle.setBackgroundResource(Theme.get().leaderboardPlaceholder);
        viewDate.setBackgroundResource(Theme.get().leaderboardPlaceholder);
        viewNumber.setBackgroundResource(Theme.get().leaderboardPlaceholder);
        viewType.setBackgroundResource(Theme.get().leaderboardPlaceholder);
        viewDescription.setBackgroundResource(Theme.get().leaderboardPlaceholder);
        viewDistance.setBackgroundResource(Theme.get().leaderboardPlaceholder);
        imgChallenge.setBackgroundResource(Theme.get().challengesEmptyCircle);
        viewBtn.setBackgroundResource(Theme.get().challengesRoundedButton);
        relRoot.setBackgroundResource(Theme.get().challengeBorder);
    }
}
