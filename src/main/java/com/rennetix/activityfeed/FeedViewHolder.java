/*
 * Fills one activity-feed row from an Activity model and turns row taps into screen launches or a
 * retry-upload request. Holders are recycled, so bind resets every view: it cancels pending image
 * loads, hides optional parts, and restarts or stops the sync icon. The click handlers read the
 * activity stored by the latest bind. The sync value decides the icon shown, whether details may
 * open, and whether a retry dialog appears. A finished sync animation writes -1 back into the
 * model.
 */
package com.rennetix.activityfeed;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.bikemonitor.MainActivity;
import com.rennetix.details.DetailsActivity;
import com.rennetix.dialogs.RetryUploadDialogFragment;
import com.rennetix.interfaces.IButtonClickCallback;
import com.rennetix.interfaces.RetryUpload;
import com.rennetix.models.v2.Activity;
import com.rennetix.pro.Theme;
import com.rennetix.profile.ProfileActivity;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.StringUtils;
import com.rennetix.utils.UIUtils;
import com.rennetix.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Activity feed view holder
 */
public class FeedViewHolder extends RecyclerView.ViewHolder {

    /**
     * ButterKnife fills these package-private fields in the constructor.
     */
    @Bind(R.id.linRoot) LinearLayout linRoot;
    @Bind(R.id.imgUser) ImageView imgUser;
    @Bind(R.id.txtUser) TextView txtUser;
    @Bind(R.id.txtActivityTitle) TextView txtActivityTitle;
    @Bind(R.id.viewDivider) View viewDivider;
    @Bind(R.id.txtDistance) TextView txtDistance;
    @Bind(R.id.txtDate) TextView txtDate;
    @Bind(R.id.imgRoute) ImageView imgRoute;
    @Bind(R.id.imgSyncing) ImageView imgSyncing;

    /**
     * The activity from the latest bind. The click handlers and the animation callback compare or
     * read it.
     */
    private Activity activity;
    private ViewDataBinding binding;

    public FeedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    public void bind(final Activity activity) {
        // data binding variable id of the theme
        binding.setVariable(10, Theme.get());
        // Applies the theme variable now, not on the next frame, so the row is themed before it is
        // drawn.
        binding.executePendingBindings();
        this.activity = activity;
        // Title gets wrap-content size with weight 1, so it takes a share of the parent
        // LinearLayout's leftover space.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        params.weight = 1.0f;
        txtActivityTitle.setLayoutParams(params);

        if (!TextUtils.isEmpty(activity.getRideImagePath())) {

            // Paths starting with "http" load as remote URLs. Any other path is read as a local
            // file.
            if(activity.getRideImagePath().startsWith("http")) {
                Picasso.with(itemView.getContext())
                        .load(activity.getRideImagePath())
                        .error(Theme.get().feedRoutePlaceholder)
                        .into(imgRoute);
            }
            else {
                Picasso.with(itemView.getContext())
                        .load(new File(activity.getRideImagePath()))
                        .error(Theme.get().feedRoutePlaceholder)
                        .into(imgRoute);
            }

        } else {
            // Cancels a load started for an earlier activity in this recycled holder, so it cannot
            // replace the placeholder later.
            Picasso.with(itemView.getContext()).cancelRequest(imgRoute);
            imgRoute.setImageResource(Theme.get().feedRoutePlaceholder);
        }

        if (activity.getUser() != null) {
            txtUser.setText(activity.getUser().getName());

            if (!TextUtils.isEmpty(activity.getUser().getProfilePhoto())) {
                // Crops the avatar to a circle. Disk and memory caching are both off, so each bind
                // fetches the photo again.
                Glide.with(itemView.getContext()).load(activity.getUser().getProfilePhoto())
                        .bitmapTransform(new CropCircleTransformation(itemView.getContext()))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imgUser);
            } else {
                // With no photo URL, shows a gray circle resized to the user_image dimension on
                // both sides.
                Picasso.with(itemView.getContext()).load(R.mipmap.icn_gray_circle).resizeDimen(R.dimen.user_image, R
                        .dimen.user_image).centerCrop().into(imgUser);
            }
        } else {
            txtUser.setText(null);
            // Clears requests from both image libraries before blanking, because earlier binds may
            // have used either one.
            Glide.clear(imgUser);
            Picasso.with(itemView.getContext()).cancelRequest(imgUser);
            imgUser.setImageDrawable(null);
        }

        if (TextUtils.isEmpty(activity.getTitle())) {
            txtActivityTitle.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
        } else {
            txtActivityTitle.setText(activity.getTitle());
            txtActivityTitle.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
        }

        // Stops any hide animation left over from an earlier bind of this holder.
        imgSyncing.clearAnimation();
        if (activity.getSynced() == 0) {
            imgSyncing.setVisibility(View.VISIBLE);
            imgSyncing.setImageResource(Theme.get().syncingIcon);
            // Assumes Theme's syncingIcon is an AnimationDrawable. Any other drawable type makes
            // this cast throw.
            AnimationDrawable syncingAnimation = (AnimationDrawable) imgSyncing.getDrawable();
            syncingAnimation.start();

        } else if (activity.getSynced() == 1) {
            imgSyncing.setVisibility(View.VISIBLE);
            imgSyncing.setImageResource(Theme.get().syncingIcon);
            AnimationDrawable syncingAnimation = (AnimationDrawable) imgSyncing.getDrawable();
            syncingAnimation.start();

        } else if (activity.getSynced() == 2) {
            imgSyncing.setVisibility(View.VISIBLE);
            imgSyncing.setImageResource(Theme.get().syncSuccessIcon);

            // The listener finishes the hide only if this holder still shows the same activity.
            UIUtils.animateHide(imgSyncing, 500, 4000L,
                    new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            imgSyncing.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Checked by reference: if the holder was rebound to another activity
                            // before the animation ended, its icon is left alone.
                            if (FeedViewHolder.this.activity != activity) {
                                return;
                            }
                            imgSyncing.setVisibility(View.GONE);
                            // Stores -1 in the model, so later binds take the else branch and keep
                            // the icon hidden.
                            activity.setSynced(-1);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
        } else {
            imgSyncing.setVisibility(View.GONE);
        }

        txtDistance.setVisibility(View.VISIBLE);
        txtDistance.setText(activity.getDistanceAndMetric());

        txtDate.setText(StringUtils.getFormattedFeedDate(activity.getCreatedAt()));

        txtUser.setTypeface(FontManager.get().gtMedium);
        txtActivityTitle.setTypeface(FontManager.get().gtLight);
        txtDistance.setTypeface(FontManager.get().gtLight);
        txtDate.setTypeface(FontManager.get().gtLight);
    }

    @OnClick (R.id.linRoot)
    public void click() {
        // Details cannot open while the sync value is 0 or 1; a toast is shown instead.
        if (activity.getSynced() == 0 || activity.getSynced() == 1) {
            AlertUtils.shortToast(R.string.activity_not_synced);
            return;
        }

        if(Utils.isNetworkAvailable(itemView.getContext())) {
            Intent intent = new Intent(itemView.getContext(), DetailsActivity.class);
            intent.putExtra("activityId", activity.getActivityId());
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is pending.
            intent.putExtra("listPosition", getAdapterPosition());

            itemView.getContext().startActivity(intent);
        }
        else {
            AlertUtils.shortToast(R.string.cannot_open_details);
        }
    }

    @OnClick ({R.id.imgUser, R.id.txtUser})
    public void openProfile() {
        // Does nothing when the row is shown inside FeedActivity.
        if (!(itemView.getContext() instanceof FeedActivity)) {
            Intent intent = new Intent(itemView.getContext(), ProfileActivity.class);
            intent.putExtra("user_id", activity.getUser().getId());
            itemView.getContext().startActivity(intent);
        }
    }

    @OnClick (R.id.imgSyncing)
    public void onSyncClicked() {

        // Only sync value 1 offers a retry. The dialog's positive button posts a RetryUpload for
        // this activity on the app bus.
        if (activity.getSynced() == 1) {
            final RetryUploadDialogFragment dialogFragment = new RetryUploadDialogFragment();
            dialogFragment.setButtonClickCallback(new IButtonClickCallback() {
                @Override
                public void onPositiveButtonClicked() {
                    RenneTix.bus.post(new RetryUpload(activity));
                }

                @Override
                public void onNegativeButtonClicked(boolean checkboxChecked) {

                }
            });

            // Requires the holder's context to be a MainActivity whenever this dialog can appear.
            dialogFragment.show(((MainActivity)itemView.getContext()).getSupportFragmentManager(), "Retry upload");
        }
    }
}
