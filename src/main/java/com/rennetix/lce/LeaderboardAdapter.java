/*
 * Feeds a RecyclerView leaderboard from a growing list of users, using three row kinds: a user row
 * (type 0), a dots row (type 1) at positions 5 and 11 when dots are on, and an empty-state row
 * (type 2). The feedEmpty flag, set by addData and clearData, overrides everything else: while it
 * is true, getItemCount reports ten rows and only the empty layout is inflated. getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on these numbers, because binding casts each
 * holder by the type of its position.
 */
package com.rennetix.lce;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.models.v2.User;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Stays null until the first non-empty addData call creates it; later calls append to it.
     */
    private List<User> users;
    private LayoutInflater inflater;
    /**
     * Applies to the whole list and comes from the latest non-empty addData call.
     */
    private boolean shouldIncludeDots;
    private boolean feedEmpty;

    public LeaderboardAdapter(Context context){
        inflater = LayoutInflater.from(context);
        // Starts empty so a new list shows the placeholder rows before any data arrives.
        feedEmpty = true;
    }

    /**
     * Appends rather than replaces; null or empty input only marks the feed empty and keeps any
     * users already held.
     */
    public void addData(List<User> users, boolean shouldIncludeDots){
        if(users == null || users.size() == 0){
            feedEmpty = true;
        }else{
            feedEmpty = false;
            this.shouldIncludeDots = shouldIncludeDots;
            if(this.users == null)
                this.users = new ArrayList<>();
            this.users.addAll(users);
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing if no data was ever added.
     */
    public void clearData(){
        if(users != null){
            users.clear();
            feedEmpty = true;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Checked first, so viewType is read only for a filled feed, where it is 0 or 1.
        if(feedEmpty){
            View view = inflater.inflate(R.layout.list_item_leaderboard_empty, parent, false);
            holder = new EmptyLeaderboardViewHolder(view);
        }else{
            if(viewType == 0){
                View view = inflater.inflate(R.layout.list_item_leaderboard, parent, false);
                holder = new LeaderboardViewHolder(view);
            }else{
                View view = inflater.inflate(R.layout.list_item_dots, parent, false);
                holder = new DotsViewHolder(view);
            }

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(!feedEmpty){
            if(getItemViewType(position) == 0){
                if(shouldIncludeDots){
                    // With dots on, rows 0-4 show users 0-4 and row 5 is a dots row. Row 6
                    // therefore shows users.get(5), and past the second dots row (11) row 12
                    // shows users.get(10).
                    int pos = position < 5 ? position : position < 11 ? position - 1 : position - 2;
                    ((LeaderboardViewHolder)holder).initUI(users.get(pos));
                }else{
                    ((LeaderboardViewHolder)holder).initUI(users.get(position));
                }
            }else if(getItemViewType(position) == 1){
                ((DotsViewHolder)holder).initUI();
            }
        }else{
            if(getItemViewType(position) == 2){
                ((EmptyLeaderboardViewHolder)holder).initUI();
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        return feedEmpty ? 2 : shouldIncludeDots && (position == 5 || position == 11) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // For example, 20 users with dots give 22 rows: 20 user rows plus the dots rows at 5 and
        // 11.
        return feedEmpty ? 10 : users == null ? 0 : shouldIncludeDots ? users.size() + 2 : users.size();
    }

    public boolean isFeedEmpty(){
        return feedEmpty;
    }
}
