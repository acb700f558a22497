/*
 * Holds a leaderboard row whose number, name and distance slots get the theme's
 * leaderboardPlaceholder background instead of content.
 */
package com.rennetix.lce;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.pro.Theme;

public class EmptyLeaderboardViewHolder extends RecyclerView.ViewHolder {


    @Bind(R.id.viewNumber) View viewNumber;
    @Bind(R.id.viewName) View viewName;
    @Bind(R.id.viewDistance) View viewDistance;

    public EmptyLeaderboardViewHolder(View itemView) {
        super(itemView);
        // Binding in the constructor fills the three fields that initUI later uses, so initUI can
        // be called on any bound holder.
        ButterKnife.bind(this, itemView);
    }

    public void initUI() {
        viewNumber.setBackgroundResource(Theme.get().leaderboardPlaceholder);
        viewName.setBackgroundResource(Theme.get().leaderboardPlaceholder);
        viewDistance.setBackgroundResource(Theme.get().leaderboardPlaceholder);

    }
}
