/*
 * Wraps a user for data binding on a profile screen, turning its fields into display strings and
 * an image. setUser replaces the user and notifies all properties, while each setter writes one
 * field into the user and notifies just that property's numeric id. Most getters fall back to
 * empty or zero text when no user is set; the biked distance is held apart from the user and set
 * through setDistance. showProfilePhoto is the adapter for the imageUrl attribute.
 */
package com.rennetix.profile.viewmodels;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.models.v2.User;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.MetricUtils;
import com.squareup.picasso.Picasso;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class UserViewModel extends BaseObservable {

    private User user;
    private float distance;

    public void setUser(User user) {
        this.user = user;
        notifyChange();
    }

    @Bindable
    public String getCityAndCountry() {
        if (user != null) {
            if (!TextUtils.isEmpty(user.getCountry())) {
                // Country comes first, e.g. country "France" and city "Lyon" give "France, Lyon";
                // when both are empty only the current user sees the add-city prompt.
                return TextUtils.isEmpty(user.getCity()) ? user.getCountry() : user.getCountry() + ", " + user.getCity();
            } else if (!TextUtils.isEmpty(user.getCity())) {
                return user.getCity();
            } else if (DataSingleton.get().isMe(user.getId())) {
                return RenneTix.get().getResources().getString(R.string.add_city);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public void setCityAndCountry(String city, String country) {
        if (user != null) {
            user.setCity(city);
            user.setCountry(country);
            // These numbers must match the property ids the binding layer gives each bindable
            // getter; a mismatch refreshes the wrong view.
            notifyPropertyChanged(3);
        }
    }

    @Bindable
    public String getName() {
        return user == null ? "" : user.getName();
    }

    public void setName(String name) {
        if (user != null) {
            user.setName(name);
            notifyPropertyChanged(8);
        }
    }

    @Bindable
    public String getDistance() {
        // The stored distance goes through MetricUtils.getDistanceValue and is rounded to a whole
        // number before formatting, e.g. 12.6 shows as 13.
        return RenneTix.get().getResources().getString(R.string.biked_distance,
            Integer.valueOf(Math.round(MetricUtils.getDistanceValue(distance))),
            MetricUtils.getDistanceUnitSymbol());
    }

    public void setDistance(float distance) {
        this.distance = distance;
        notifyPropertyChanged(4);
    }

    @Bindable
    public String getAge() {
        if (user != null) {
            if (!TextUtils.isEmpty(user.getBirthday())) {
                // The birthday must be three dash-separated numbers, year first; any other shape
                // or a parse failure shows age 0.
                String[] dateParts = user.getBirthday().split("-");
                try {
                    if (dateParts != null && dateParts.length == 3) {
                        int year = Integer.parseInt(dateParts[0]);
                        int month = Integer.parseInt(dateParts[1]);
                        int day = Integer.parseInt(dateParts[2]);

                        return RenneTix.get().getResources().getString(R.string.user_age, Integer.valueOf(MetricUtils.getAge(year, month, day)));
                    }
                } catch (Exception e) {

                }
            }
        }

        return RenneTix.get().getResources().getString(R.string.user_age, 0);
    }

    public void setAge(String age) {
        if (user != null) {
            user.setBirthday(age);
            notifyPropertyChanged(1);
        }
    }

    @Bindable
    public String getWeight() {
        return user == null ? RenneTix.get().getResources().getString(R.string.user_weight, 0, MetricUtils.getWeightUnitSymbol()) :
            RenneTix.get().getResources().getString(R.string.user_weight,
                Integer.valueOf(MetricUtils.getWeightValue(user.getWeight())),
                MetricUtils.getWeightUnitSymbol());
    }

    public void setWeight(float weight) {
        user.setWeight(weight);
        notifyPropertyChanged(12);
    }

    @Bindable
    public String getHeight() {
        return user == null ? RenneTix.get().getResources().getString(R.string.user_height, MetricUtils.getHeightWithMetric(0)) :
            RenneTix.get().getResources().getString(R.string.user_height, MetricUtils.getHeightWithMetric(user.getHeight()));
    }

    public void setHeight(int height) {
        if (user != null) {
            user.setHeight(height);
            notifyPropertyChanged(6);
        }
    }

    @Bindable
    public boolean getPremium() {
        // An active promo makes the user premium whatever isPremium says; with no promo isPremium
        // decides, and no user gives false.
        return user != null ? user.getHasPromo() != null && user.getHasPromo().isPromo() ? true : user.isPremium() : false;
    }

    public boolean getEnabled() {
        // True only when a user is logged in and this view model shows that same user, compared by
        // id.
        return DataSingleton.get().getUser() != null && user != null && DataSingleton.get().getUser().getId() == user.getId();
    }

    @Bindable
    public String getImageUrl() {
        return user == null ? "" : user.getProfilePhoto();
    }

    public void setImageUrl(String imageUrl) {
        user.setProfileMedium(imageUrl);
        notifyPropertyChanged(7);
    }

    @BindingAdapter("bind:imageUrl")
    public static void showProfilePhoto(ImageView view, String imageUrl) {
        try {
            // A non-empty URL loads through Glide, sized 420 by 420, cropped to a circle, with
            // disk and memory caches skipped; an empty URL shows a gray circle through Picasso,
            // and an IllegalArgumentException while loading shows a different gray circle.
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(RenneTix.get()).load(imageUrl).override(420, 420).
                    bitmapTransform(new CropCircleTransformation(RenneTix.get())).
                    diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).
                    into(view);
            } else {
                Picasso.with(RenneTix.get()).load(R.mipmap.icn_gray_circle2).into(view);
            }
        } catch (IllegalArgumentException e) {
            Picasso.with(RenneTix.get()).load(R.mipmap.icn_gray_circle).into(view);
        }
    }
}
