/*
 * Feeds the challenges RecyclerView. Data arrives through addData, which appends. Until a
 * non-empty list arrives the adapter reports placeholder rows backed by ChallengesEmptyViewHolder,
 * and after that one ChallengeViewHolder per challenge. onCreateViewHolder, getItemViewType and
 * getItemCount all decide by the same emptiness test, so the view type and the holder class agree.
 */
package com.rennetix.lce;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.models.Challenge;

import java.util.ArrayList;
import java.util.List;

public class ChallengesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int CHALLENGE_VIEW_HOLDER = 1;
    private static final int EMPTY_CHALLENGE_VIEW_HOLDER = 0;
    /**
     * Stays null until the first non-empty addData; null and empty are treated alike.
     */
    private List<Challenge> challenges;
    private LayoutInflater inflater;

    public ChallengesAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addData(List<Challenge> list) {
        // Null or empty lists are ignored. Duplicates are not filtered, so adding the same list
        // twice shows each challenge twice.
        if (list != null && list.size() != 0) {
            if (challenges == null)
                challenges = new ArrayList<>();
            challenges.addAll(list);
            // A full refresh is needed because the first add also switches every row from the
            // placeholder type to the challenge type.
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Chooses by hasData rather than by viewType; both follow the same test, so the holder
        // matches the type.
        if (hasData()) {
            View v = inflater.inflate(R.layout.list_item_challenge, parent, false);
            holder = new ChallengeViewHolder(v);

        } else {
            View v = inflater.inflate(R.layout.list_item_challenge_empty, parent, false);
            holder = new ChallengesEmptyViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (type == CHALLENGE_VIEW_HOLDER) {
            ((ChallengeViewHolder) holder).initUI(challenges.get(position));
        } else {
            ((ChallengesEmptyViewHolder) holder).initUI();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return hasData() ? CHALLENGE_VIEW_HOLDER : EMPTY_CHALLENGE_VIEW_HOLDER;
    }

    public boolean hasData() {
        return challenges != null && challenges.size() != 0;
    }

    // Without data, a fixed number of placeholder rows is shown
    @Override
    public int getItemCount() {
        // For example, a null or empty list gives 5 placeholder rows, and three challenges give 3
        // rows.
        return challenges == null || challenges.size() == 0 ? 5 : challenges.size();
    }

}
