/*
 * Shows completed challenges as a horizontal row of badge images under a title. Every constructor
 * calls init, which inflates the layout into this view, binds the views and the theme, and sets a
 * horizontal layout manager on the list. setData keeps only the completed challenges and installs
 * a new adapter, whose holders load each badge image with Picasso.
 */
package com.rennetix.profile.widgets;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.models.Challenge;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FontManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AchievementsLayout extends LinearLayout {

    @Bind(R.id.txtAchievements)
    TextView txtAchievements;

    @Bind(R.id.rvAchievements)
    RecyclerView rvAchievements;

    public AchievementsLayout(Context context) {
        super(context);
        init(context);
    }

    public AchievementsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AchievementsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_achievements, this, true);
        // Binding must come after the inflate, since the fields are found among the children it
        // attaches to this layout.
        ButterKnife.bind(this);
        // 10 is the generated binding id of the theme variable
        binding.setVariable(10, Theme.get());
        binding.executePendingBindings();

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAchievements.setLayoutManager(manager);

        txtAchievements.setTypeface(FontManager.get().gtRegular);
    }

    public void setData(List<Challenge> challenges) {
        // A null list leaves the current adapter in place; a non-null list replaces it even when
        // nothing is completed, which gives an empty row.
        if (challenges != null) {
            List<Challenge> completedChallenges = new ArrayList<>();

            for (Challenge challenge : challenges) {
                if (challenge.isCompleted()) {
                    completedChallenges.add(challenge);
                }
            }

            AchievementsAdapter adapter = new AchievementsAdapter(getContext(), completedChallenges);
            rvAchievements.setAdapter(adapter);
        }
    }

    /**
     * Not static, so each holder belongs to an AchievementsLayout instance.
     */
    public class AchievementViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imgBadge)
        ImageView imgBadge;

        public AchievementViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindUI(Challenge challenge) {
            // Holders are reused, so a row with no image cancels any pending load into this view
            // and clears it; otherwise an old badge could stay or a late load could overwrite it.
            if (challenge != null && !TextUtils.isEmpty(challenge.getImage())) {
                Picasso.with(itemView.getContext()).load(challenge.getImage()).into(imgBadge);
            } else {
                Picasso.with(itemView.getContext()).cancelRequest(imgBadge);
                imgBadge.setImageDrawable(null);
            }
        }
    }

    public class AchievementsAdapter extends RecyclerView.Adapter<AchievementViewHolder> {

        private Context context;
        private List<Challenge> challenges;

        private AchievementsAdapter(Context context, List<Challenge> challenges) {
            this.context = context;
            this.challenges = challenges;
        }

        @Override
        public AchievementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, since RecyclerView adds the row to the parent itself.
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_achievement, parent, false);
            return new AchievementViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AchievementViewHolder holder, int position) {
            holder.bindUI(challenges.get(position));
        }

        @Override
        public int getItemCount() {
            // setData always passes a non-null list, but a null list would still count as zero
            // items.
            return challenges == null ? 0 : challenges.size();
        }
    }
}
