/*
 * Exposes one bike's name, distance text and text color to data binding; setBike swaps the bike
 * and notifies every bound property, and with no bike the name is empty and the distance reads
 * zero.
 */
package com.rennetix.profile.viewmodels;

import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.models.profile.Bike;
import com.rennetix.pro.Theme;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.MetricUtils;

import java.util.Locale;

public class BikeViewModel extends BaseObservable {

    private Bike bike;

    public void setBike(Bike bike) {
        this.bike = bike;
        notifyChange();
    }

    public String getBikeName() {
        return bike == null ? "" : bike.getName();
    }

    public String getBikeDistance() {
        if (bike != null) {
            try {
                // The distance arrives as text, and unparsable input falls through to the zero
                // string below; the value is printed with no decimals, so 12.6 becomes 13,
                // followed by the unit symbol and a period.
                float distance = Float.parseFloat(bike.getDistance());

                return String.format(Locale.US, "%.0f %s.", MetricUtils.getDistanceValue(distance), MetricUtils.getDistanceUnitSymbol());
            } catch (Exception e) {

            }
        }

        return "0 " + MetricUtils.getDistanceUnitSymbol() + ".";
    }

    public int getTextColor() {
        // Red marks the current user's bike or a negative user id; bike must be set before this is
        // called.
        if (!DataSingleton.get().isMe(bike.getUserId()) && bike.getUserId() >= 0) {
            return Theme.get().valueColorsMain;
        } else {
            return RenneTix.get().getResources().getColor(R.color.red);
        }
    }

    @BindingAdapter("android:textColor")
    public static void setTextViewColor(TextView textView, int color) {
        textView.setTextColor(color);
    }
}
