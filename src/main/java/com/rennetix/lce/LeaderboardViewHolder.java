/*
 * Shows one leaderboard entry: the user's photo, rank with name, and total distance, coloured by
 * whether the entry is the signed-in user. The constructor binds the view fields through
 * ButterKnife and also keeps a data binding of the same item view, so the layout must support
 * both. initUI then sets the theme variable on that binding before it fills the fields.
 */
package com.rennetix.lce;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.models.v2.User;
import com.rennetix.pro.Theme;
import com.rennetix.utils.CircleTransformation;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.MetricUtils;
import com.squareup.picasso.Picasso;

public class LeaderboardViewHolder extends RecyclerView.ViewHolder{

    @Bind(R.id.imgUser)
    ImageView imgUser;

    @Bind(R.id.txtUser)
    TextView txtUser;

    @Bind(R.id.txtDistance)
    TextView txtDistance;

    private ViewDataBinding binding;

    public LeaderboardViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    public void initUI(User user){
        // binding variable id of the layout's theme
        binding.setVariable(10, Theme.get());
        // Runs the binding now rather than on the next frame, so the colours set explicitly below
        // are applied after it.
        binding.executePendingBindings();

        // A missing or empty photo URL falls back to a local icon, sized the same but
        // centre-cropped instead of circle-cropped.
        if(!TextUtils.isEmpty(user.getProfilePhoto()))
            Picasso.with(itemView.getContext())
                    .load(user.getProfilePhoto())
                    .transform(new CircleTransformation())
                    .resizeDimen(R.dimen.user_image_lce, R.dimen.user_image_lce)
                    .into(imgUser);
        else
            Picasso.with(itemView.getContext())
                    .load(R.mipmap.icn_empty_leaderboard)
                    .resizeDimen(R.dimen.user_image_lce, R.dimen.user_image_lce)
                    .centerCrop()
                    .into(imgUser);

        // For example, position 3 and name Runner give "3. Runner".
        txtUser.setText(user.getPosition() + ". " + user.getName());
        // The distance arrives as a string; Double.parseDouble throws NumberFormatException on a
        // non-numeric value and NullPointerException on null.
        txtDistance.setText(MetricUtils.getDistanceAndMetric(Double.parseDouble(user.getTotalDistance())));

        txtUser.setTypeface(FontManager.get().gtRegular);
        txtDistance.setTypeface(FontManager.get().gtRegular);

        // The signed-in user's row is drawn in red; every other row uses the theme's main colour
        // for the name and a fixed colour for the distance.
        if(user.getId() == DataSingleton.get().getUser().getId()){
            txtUser.setTextColor(RenneTix.get().getResources().getColor(R.color.red));
            txtDistance.setTextColor(RenneTix.get().getResources().getColor(R.color.red));
        }
        else {
            txtUser.setTextColor(Theme.get().valueColorsMain);
            txtDistance.setTextColor(Color.parseColor("#BDC0C5"));
        }
    }

}
