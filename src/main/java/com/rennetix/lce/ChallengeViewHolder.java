/*
 * Row for one challenge in the challenges list. The constructor binds the views twice, once by
 * field lookup and once through data binding. initUI then fills the row from a Challenge: theme,
 * title, description, goal with its unit, days left, type, image and a join button. The join
 * button either opens a progress dialog or calls the join endpoint, depending on the challenge's
 * state at click time, and tapping the description opens the full text. boundChallenge records
 * which challenge the recycled row shows, so late network replies do not overwrite another
 * challenge's row.
 */
package com.rennetix.lce;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.base.BaseActivity;
import com.rennetix.bikemonitor.MainActivity;
import com.rennetix.models.Challenge;
import com.rennetix.models.wrappers.ChallengeProgressWrapper;
import com.rennetix.pro.Theme;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.MetricUtils;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChallengeViewHolder extends RecyclerView.ViewHolder {
    private ViewDataBinding binding;
    /**
     * The challenge last passed to initUI. Asynchronous callbacks compare against it because
     * RecyclerView reuses this holder for other positions.
     */
    private Challenge boundChallenge;
    @Bind(R.id.imgChallenge)
    ImageView imgChallenge;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txtDescription)
    TextView txtDescription;
    @Bind(R.id.txtTime)
    TextView txtTime;
    @Bind(R.id.txtDistance)
    TextView txtDistance;
    @Bind(R.id.txtJoin)
    TextView txtJoin;
    @Bind(R.id.txtType)
    TextView txtType;

    public ChallengeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // This data binding carries the theme variable that initUI sets.
        binding = DataBindingUtil.bind(itemView);
    }

    public void initUI(final Challenge challenge) {
        boundChallenge = challenge;
        // Sets binding variable 10 to the current Theme and applies it at once, so the themed
        // attributes are in place when initUI returns rather than on a later frame.
        binding.setVariable(10, Theme.get());
        binding.executePendingBindings();

        // With a null challenge the text views keep whatever a previous bind left, and only the
        // typefaces below are applied.
        if (challenge != null) {
            txtTitle.setText(challenge.getTitle());
            txtDescription.setText(challenge.getDescription());
            // Only type "distance" gets km; every other type shows its goal in m. For example,
            // goal 5 of type "distance" reads "5 km".
            String type = "m";
            if (challenge.getType().equals("distance"))
                type = "km";
            txtDistance.setText(String.valueOf(challenge.getGoal()) + " " + type);
            // days_left is a format resource that takes the day count as a string.
            txtTime.setText(String.format(itemView.getContext().getString(R.string.days_left),
                    String.valueOf(MetricUtils.getDaysLeft(challenge.getEndDate()))));
            // Underscores in the type become spaces before the type fills the challenge_type
            // format together with the type details.
            txtType.setText(String.format(itemView.getContext().getResources().getString(R.string.challenge_type),
                    challenge.getType().replace("_", " "), challenge.getTypeDetails()));

            // The image loads only for a non-empty URL; otherwise imgChallenge keeps whatever it
            // showed before.
            if (!TextUtils.isEmpty(challenge.getImage())) {
                Picasso.with(itemView.getContext()).load(challenge.getImage()).into(imgChallenge);
            }

            if (challenge.isJoined())
                txtJoin.setText(R.string.view_progress);
            else
                txtJoin.setText(R.string.join);

            // Completed takes precedence and overwrites the join or view-progress text set just
            // above.
            if (challenge.isCompleted())
                txtJoin.setText(R.string.completed);

            // Each bind replaces the listener with a new one that captures this challenge, so
            // clicks act on the challenge bound at that time.
            txtJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State is read at click time, so after a successful join the next tap on the
                    // same button opens progress; completed challenges ignore clicks.
                    if (!challenge.isCompleted()) {
                        if (challenge.isJoined()) {
                            Call<ChallengeProgressWrapper> call = RenneTix.get()
                                    .getApi()
                                    .viewChallengeProgress(String.valueOf(challenge.getId()));

                            call.enqueue(new Callback<ChallengeProgressWrapper>() {
                                @Override
                                public void onResponse(Call<ChallengeProgressWrapper> call, Response<ChallengeProgressWrapper> response) {
                                    // Retrofit gives a null body for non-success HTTP responses,
                                    // so those replies show nothing.
                                    if (response != null && response.body() != null) {
                                        try {
                                            ChallengeProgressWrapper wrapper = response.body();
                                            ChallengeProgressDialogFragment df = new ChallengeProgressDialogFragment();
                                            Bundle args = new Bundle();

                                            // The progress dialog reads these keys back, and it
                                            // skips loading when the image URL is null.
                                            args.putFloat("total", wrapper.getTotalAsFloat());
                                            args.putFloat("progress", wrapper.getProgressAsFloat());
                                            args.putString("image_url", challenge.getImage());
                                            df.setArguments(args);

                                            // The row's context must be a BaseActivity to reach
                                            // its support fragment manager.
                                            df.show(((BaseActivity) itemView.getContext()).getSupportFragmentManager(), "challenge_progress");

                                        } catch (IllegalStateException e) {
                                        } catch (Exception e) {
                                        }

                                    }
                                }

                                @Override
                                public void onFailure(Call<ChallengeProgressWrapper> call, Throwable t) {
                                    // Only transport failures reach here and show a generic toast;
                                    // HTTP errors end in onResponse instead.
                                    AlertUtils.shortToast(R.string.err_generic);
                                }
                            });
                        } else {
                            Call<Object> call = RenneTix.get().getApi().joinChallenge(String.valueOf(challenge.getId()));

                            call.enqueue(new Callback<Object>() {
                                @Override
                                public void onResponse(Call<Object> call, Response<Object> response) {
                                    if (response != null && response.body() != null) {
                                        try {

                                            // The model is marked joined even if the row now shows
                                            // another challenge, so a later bind of this challenge
                                            // shows view_progress.
                                            challenge.setJoined(true);
                                            // This reference check covers a holder that was
                                            // recycled while the request was in flight.
                                            if (boundChallenge == challenge)
                                                txtJoin.setText(R.string.view_progress);

                                        } catch (Exception e) {
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<Object> call, Throwable t) {
                                    AlertUtils.shortToast(R.string.err_generic);
                                }
                            });
                        }
                    }
                }
            });

            txtDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChallengeFullDescriptionDialogFragment df = new ChallengeFullDescriptionDialogFragment();
                    Bundle args = new Bundle();

                    // The full-description dialog reads this key back.
                    args.putString("description", challenge.getDescription());
                    df.setArguments(args);

                    // This cast requires the row's context to be a MainActivity.
                    df.show(((MainActivity) itemView.getContext()).getSupportFragmentManager(), "challenge_description");

                }
            });

        }

        // Typefaces are set on every bind, including when challenge is null.
        txtJoin.setTypeface(FontManager.get().gtRegular);
        txtTime.setTypeface(FontManager.get().gtRegular);
        txtTitle.setTypeface(FontManager.get().gtRegular);
        txtDescription.setTypeface(FontManager.get().gtRegular);
        txtDistance.setTypeface(FontManager.get().gtRegular);
        txtType.setTypeface(FontManager.get().gtRegular);
    }
}
