/*
 * Fills one overlay layout with an activity's numbers: a large distance with its unit, an optional
 * place line and divider, and up to three icon-labelled rows of value plus unit. bind must run
 * first, because it keeps the root view, lets ButterKnife set the fields and applies one typeface
 * to every text view. show, hide and the setup methods all read those fields. Each setupOverlayN
 * picks a different set of metrics for the same views, drawn from the same Activity getters and
 * MetricUtils conversions.
 */
package com.rennetix.sharing.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.models.v2.Activity;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.MetricUtils;

/**
 * String.format here uses the device's default locale, so decimals may appear with a comma, for
 * example 12,3 instead of 12.3.
 */
@SuppressLint("DefaultLocale")
public class OverlayType1ViewHolder {
    /**
     * Fields are package-private so the binder class in this package can assign them; they stay
     * null until bind runs.
     */
    @Bind(R.id.txtT1Place) TextView txtT1Place;
    @Bind(R.id.viewT1Divider) View viewT1Divider;
    @Bind(R.id.txtT1Distance) TextView txtT1Distance;
    @Bind(R.id.txtT1DistanceMetric) TextView txtT1DistanceMetric;

    /**
     * Each row's LinearLayout wraps its value and unit, so setting the row's visibility shows or
     * hides both together.
     */
    @Bind(R.id.linT1DataTop) LinearLayout linT1DataTop;
    @Bind(R.id.txtT1DataTop) TextView txtT1DataTop;
    @Bind(R.id.txtT1MetricTop) TextView txtT1MetricTop;

    @Bind(R.id.linT1DataMiddle) LinearLayout linT1DataMiddle;
    @Bind(R.id.txtT1DataMiddle) TextView txtT1DataMiddle;
    @Bind(R.id.txtT1MetricMiddle) TextView txtT1MetricMiddle;

    @Bind(R.id.linT1DataBottom) LinearLayout linT1DataBottom;
    @Bind(R.id.txtT1DataBottom) TextView txtT1DataBottom;
    @Bind(R.id.txtT1MetricBottom) TextView txtT1MetricBottom;

    /**
     * Root of the overlay layout; it is null until bind, so calling show or hide before bind
     * throws NullPointerException.
     */
    private View view;

    /**
     * The passed view must contain every id listed above, since binding fails for any that is
     * missing.
     */
    public void bind(View view) {
        this.view = view;
        ButterKnife.bind(this, this.view);

        txtT1Place.setTypeface(FontManager.get().helvProMedium);
        txtT1Distance.setTypeface(FontManager.get().helvProMedium);
        txtT1DistanceMetric.setTypeface(FontManager.get().helvProMedium);
        txtT1DataTop.setTypeface(FontManager.get().helvProMedium);
        txtT1MetricTop.setTypeface(FontManager.get().helvProMedium);
        txtT1DataMiddle.setTypeface(FontManager.get().helvProMedium);
        txtT1MetricMiddle.setTypeface(FontManager.get().helvProMedium);
        txtT1DataBottom.setTypeface(FontManager.get().helvProMedium);
        txtT1MetricBottom.setTypeface(FontManager.get().helvProMedium);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    /**
     * Every setup method sets the visibility of the place, divider and all three rows. Switching
     * template on the same bound view therefore leaves none of the previous template's parts
     * showing, though text in hidden views is left as it was.
     */
    public void setupOverlay1(Activity activity) {
        // T1: distance | movingTime | elevationGain
        txtT1Place.setVisibility(View.GONE);
        viewT1Divider.setVisibility(View.GONE);
        linT1DataTop.setVisibility(View.VISIBLE);
        linT1DataMiddle.setVisibility(View.VISIBLE);
        linT1DataBottom.setVisibility(View.GONE);
        // Shows one decimal after unit conversion, so 12.345 becomes 12.3.
        txtT1Distance.setText(String.format("%.1f", MetricUtils.getDistanceValue(activity.getDistance())));
        txtT1DistanceMetric.setText(MetricUtils.getDistanceUnitSymbol());
        txtT1DataTop.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_time, 0, 0, 0);
        txtT1DataTop.setText(activity.getMovingTimeInHhMmSs());
        // Moving time comes already formatted, so the unit slot is cleared; this also erases a
        // unit left by an earlier template.
        txtT1MetricTop.setText("");
        txtT1DataMiddle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_elevation, 0, 0, 0);
        // Elevation is rounded to a whole number, so 152.6 shows as 153.
        txtT1DataMiddle.setText(String.format("%.0f", MetricUtils.getElevationValue(activity.getElevationGain())));
        txtT1MetricMiddle.setText(MetricUtils.getElevationUnitSymbol());
    }

    public void setupOverlay2(Activity activity) {
        // T2: distance | speedMax | movingTime | elevationGain
        txtT1Place.setVisibility(View.GONE);
        viewT1Divider.setVisibility(View.GONE);
        linT1DataTop.setVisibility(View.VISIBLE);
        linT1DataMiddle.setVisibility(View.VISIBLE);
        // This template is the only one that uses all three rows; the bottom row carries elevation
        // gain.
        linT1DataBottom.setVisibility(View.VISIBLE);
        txtT1Distance.setText(String.format("%.1f", MetricUtils.getDistanceValue(activity.getDistance())));
        txtT1DistanceMetric.setText(MetricUtils.getDistanceUnitSymbol());
        txtT1DataTop.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_speed_max, 0, 0, 0);
        txtT1DataTop.setText(String.format("%.1f", MetricUtils.getSpeedValue(activity.getSpeedMax(), false)));
        txtT1MetricTop.setText(MetricUtils.getSpeedUnitSymbol());
        txtT1DataMiddle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_time, 0, 0, 0);
        txtT1DataMiddle.setText(activity.getMovingTimeInHhMmSs());
        txtT1MetricMiddle.setText("");
        txtT1DataBottom.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_elevation, 0, 0, 0);
        txtT1DataBottom.setText(String.format("%.0f", MetricUtils.getElevationValue(activity.getElevationGain())));
        txtT1MetricBottom.setText(MetricUtils.getElevationUnitSymbol());
    }

    public void setupOverlay3(Activity activity) {
        // T3: distance | movingTime | speedMax
        txtT1Place.setVisibility(View.GONE);
        viewT1Divider.setVisibility(View.GONE);
        linT1DataTop.setVisibility(View.VISIBLE);
        linT1DataMiddle.setVisibility(View.VISIBLE);
        linT1DataBottom.setVisibility(View.GONE);
        txtT1Distance.setText(String.format("%.1f", MetricUtils.getDistanceValue(activity.getDistance())));
        txtT1DistanceMetric.setText(MetricUtils.getDistanceUnitSymbol());
        txtT1DataTop.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_time, 0, 0, 0);
        txtT1DataTop.setText(activity.getMovingTimeInHhMmSs());
        txtT1MetricTop.setText("");
        txtT1DataMiddle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_speed_max, 0, 0, 0);
        txtT1DataMiddle.setText(String.format("%.1f", MetricUtils.getSpeedValue(activity.getSpeedMax(), false)));
        txtT1MetricMiddle.setText(MetricUtils.getSpeedUnitSymbol());
    }

    public void setupOverlay4(Activity activity) {
        // T4: distance | movingTime | speedAvg
        txtT1Place.setVisibility(View.GONE);
        viewT1Divider.setVisibility(View.GONE);
        linT1DataTop.setVisibility(View.VISIBLE);
        linT1DataMiddle.setVisibility(View.VISIBLE);
        linT1DataBottom.setVisibility(View.GONE);
        txtT1Distance.setText(String.format("%.1f", MetricUtils.getDistanceValue(activity.getDistance())));
        txtT1DistanceMetric.setText(MetricUtils.getDistanceUnitSymbol());
        txtT1DataTop.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_time, 0, 0, 0);
        txtT1DataTop.setText(activity.getMovingTimeInHhMmSs());
        txtT1MetricTop.setText("");
        txtT1DataMiddle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_speed_avg, 0, 0, 0);
        txtT1DataMiddle.setText(String.format("%.1f", MetricUtils.getSpeedValue(activity.getSpeedAvg(), false)));
        txtT1MetricMiddle.setText(MetricUtils.getSpeedUnitSymbol());
    }

    public void setupOverlay5(Activity activity) {
        // T5: place | distance | temperature | movingTime
        txtT1Place.setVisibility(View.VISIBLE);
        viewT1Divider.setVisibility(View.VISIBLE);
        linT1DataTop.setVisibility(View.VISIBLE);
        linT1DataMiddle.setVisibility(View.VISIBLE);
        linT1DataBottom.setVisibility(View.GONE);
        // Only this template shows the place line, and it uses the activity title as its text.
        txtT1Place.setText(activity.getTitle());
        txtT1Distance.setText(String.format("%.1f", MetricUtils.getDistanceValue(activity.getDistance())));
        txtT1DistanceMetric.setText(MetricUtils.getDistanceUnitSymbol());
        txtT1DataTop.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_temperature, 0, 0, 0);
        // The temperature value and unit symbol are joined into the value view without number
        // formatting, and the unit view is blanked, so the row shows one combined string.
        txtT1DataTop.setText(MetricUtils.getTemperatureValue(activity.getTemperatureAvg()) + MetricUtils.getTemperatureUnitSymbol());
        txtT1MetricTop.setText("");
        txtT1DataMiddle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_time, 0, 0, 0);
        txtT1DataMiddle.setText(activity.getMovingTimeInHhMmSs());
        txtT1MetricMiddle.setText("");
    }
}
