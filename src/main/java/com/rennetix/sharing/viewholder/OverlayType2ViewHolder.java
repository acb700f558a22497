/*
 * Fills a single-template overlay with a place line and three icon-labelled values. bind keeps the
 * root, binds the four text views and sets their typeface, and it must run before show, hide or
 * setupOverlay1.
 */
package com.rennetix.sharing.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.models.v2.Activity;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.MetricUtils;

public class OverlayType2ViewHolder {
    @Bind(R.id.txtT2Place) TextView txtT2Place;
    @Bind(R.id.txtT2DataLeft) TextView txtT2DataLeft;
    @Bind(R.id.txtT2DataMiddle) TextView txtT2DataMiddle;
    @Bind(R.id.txtT2DataRight) TextView txtT2DataRight;

    private View view;

    public void bind(View view) {
        this.view = view;
        ButterKnife.bind(this, this.view);

        txtT2Place.setTypeface(FontManager.get().helvProMedium);
        txtT2DataLeft.setTypeface(FontManager.get().helvProMedium);
        txtT2DataMiddle.setTypeface(FontManager.get().helvProMedium);
        txtT2DataRight.setTypeface(FontManager.get().helvProMedium);
    }

    /**
     * Shows or hides the whole overlay root; hide uses GONE, so the hidden overlay takes no layout
     * space.
     */
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void setupOverlay1(Activity activity) {
        // place | distance | movingTime | temperature
        txtT2Place.setText(activity.getTitle());
        txtT2DataLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_distance_medium, 0, 0, 0);
        // Distance is shown to one decimal with no unit text, unlike the distance in
        // OverlayType1ViewHolder.
        txtT2DataLeft.setText(String.format("%.1f", MetricUtils.getDistanceValue(activity.getDistance())));
        txtT2DataMiddle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_time_medium, 0, 0, 0);
        txtT2DataMiddle.setText(activity.getMovingTimeInHhMmSs());
        txtT2DataRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_temperature_medium, 0, 0, 0);
        // A fixed degree sign follows the temperature instead of
        // MetricUtils.getTemperatureUnitSymbol, which OverlayType1ViewHolder uses; the value is
        // appended without number formatting.
        txtT2DataRight.setText(MetricUtils.getTemperatureValue(activity.getTemperatureAvg()) +"\u00B0");
    }
}
