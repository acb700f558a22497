/*
 * Fills a six-cell statistics overlay with figures taken from an Activity. bind must run first: it
 * keeps the root view for show and hide, lets ButterKnife fill the annotated fields, and gives all
 * twelve text views one typeface. setupOverlay1 then shows all six cells and all three dividers,
 * and each cell gets a left icon, a formatted value and a unit symbol. setupOverlay2 fills four
 * cells (distance, moving time, average and maximum speed) and makes cells 3 and 6 and the third
 * divider invisible. MetricUtils converts each raw value before formatting and also supplies the
 * unit symbols.
 */
package com.rennetix.sharing.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.models.v2.Activity;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.MetricUtils;

public class OverlayType4ViewHolder {
    /**
     * Each row is a LinearLayout holding a value TextView and a unit TextView. Every id here must
     * exist in the bound layout.
     */
    @Bind(R.id.linT4Data1) LinearLayout linT4Data1;
    @Bind(R.id.txtT4Data1) TextView txtT4Data1;
    @Bind(R.id.txtT4Metric1) TextView txtT4Metric1;
    @Bind(R.id.linT4Data2) LinearLayout linT4Data2;
    @Bind(R.id.txtT4Data2) TextView txtT4Data2;
    @Bind(R.id.txtT4Metric2) TextView txtT4Metric2;
    @Bind(R.id.linT4Data3) LinearLayout linT4Data3;
    @Bind(R.id.txtT4Data3) TextView txtT4Data3;
    @Bind(R.id.txtT4Metric3) TextView txtT4Metric3;
    @Bind(R.id.linT4Data4) LinearLayout linT4Data4;
    @Bind(R.id.txtT4Data4) TextView txtT4Data4;
    @Bind(R.id.txtT4Metric4) TextView txtT4Metric4;
    @Bind(R.id.linT4Data5) LinearLayout linT4Data5;
    @Bind(R.id.txtT4Data5) TextView txtT4Data5;
    @Bind(R.id.txtT4Metric5) TextView txtT4Metric5;
    @Bind(R.id.linT4Data6) LinearLayout linT4Data6;
    @Bind(R.id.txtT4Data6) TextView txtT4Data6;
    @Bind(R.id.txtT4Metric6) TextView txtT4Metric6;
    @Bind(R.id.viewDivider1) View viewDivider1;
    @Bind(R.id.viewDivider2) View viewDivider2;
    @Bind(R.id.viewDivider3) View viewDivider3;

    /**
     * Root passed to bind. show and hide toggle it as a whole and throw NullPointerException if
     * called before bind.
     */
    private View view;


    public void bind(View view) {
        this.view = view;
        // Must come before the typeface calls, because the fields are null until ButterKnife
        // assigns them.
        ButterKnife.bind(this, this.view);
        txtT4Data1.setTypeface(FontManager.get().helvProMedium);
        txtT4Metric1.setTypeface(FontManager.get().helvProMedium);
        txtT4Data2.setTypeface(FontManager.get().helvProMedium);
        txtT4Metric2.setTypeface(FontManager.get().helvProMedium);
        txtT4Data3.setTypeface(FontManager.get().helvProMedium);
        txtT4Metric3.setTypeface(FontManager.get().helvProMedium);
        txtT4Data4.setTypeface(FontManager.get().helvProMedium);
        txtT4Metric4.setTypeface(FontManager.get().helvProMedium);
        txtT4Data5.setTypeface(FontManager.get().helvProMedium);
        txtT4Metric5.setTypeface(FontManager.get().helvProMedium);
        txtT4Data6.setTypeface(FontManager.get().helvProMedium);
        txtT4Metric6.setTypeface(FontManager.get().helvProMedium);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE also frees the overlay's layout space, unlike the INVISIBLE used for single cells
        // in setupOverlay2.
        view.setVisibility(View.GONE);
    }

    public void setupOverlay1(Activity activity) {
        // Every row and divider is set VISIBLE explicitly because an earlier setupOverlay2 on the
        // same holder may have made row 3, row 6 and divider 3 invisible.
        linT4Data1.setVisibility(View.VISIBLE);
        linT4Data2.setVisibility(View.VISIBLE);
        linT4Data3.setVisibility(View.VISIBLE);
        linT4Data4.setVisibility(View.VISIBLE);
        linT4Data5.setVisibility(View.VISIBLE);
        linT4Data6.setVisibility(View.VISIBLE);
        viewDivider1.setVisibility(View.VISIBLE);
        viewDivider2.setVisibility(View.VISIBLE);
        viewDivider3.setVisibility(View.VISIBLE);
        // The icon is drawn at the start of the text; a 0 for the other three sides means no
        // drawable there.
        txtT4Data1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_distance_small, 0, 0, 0);
        // "%.1f" keeps one decimal and follows the default locale, so 12.345 becomes "12.3", or
        // "12,3" in a comma-decimal locale.
        txtT4Data1.setText(String.format("%.1f",MetricUtils.getDistanceValue(activity.getDistance())));
        txtT4Metric1.setText(MetricUtils.getDistanceUnitSymbol());
        txtT4Data2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_time, 0, 0, 0);
        txtT4Data2.setText(activity.getMovingTimeInHhMmSs());
        // Moving time is already a complete h:m:s string, so the unit text is set to empty.
        txtT4Metric2.setText("");
        txtT4Data3.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_elevation, 0, 0, 0);
        // "%.0f" rounds to a whole number, for example 152.6 becomes "153".
        txtT4Data3.setText(String.format("%.0f",MetricUtils.getElevationValue(activity.getElevationGain())));
        txtT4Metric3.setText(MetricUtils.getElevationUnitSymbol());
        txtT4Data4.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_speed_avg, 0, 0, 0);
        txtT4Data4.setText(String.format("%.1f",MetricUtils.getSpeedValue(activity.getSpeedAvg(), false)));
        txtT4Metric4.setText(MetricUtils.getSpeedUnitSymbol());
        txtT4Data5.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_speed_max, 0, 0, 0);
        txtT4Data5.setText(String.format("%.1f",MetricUtils.getSpeedValue(activity.getSpeedMax(), false)));
        txtT4Metric5.setText(MetricUtils.getSpeedUnitSymbol());
        txtT4Data6.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_temperature, 0, 0, 0);
        // Unlike the other cells, this value goes through String.valueOf rather than a format
        // pattern, so its digits follow the plain string form of the returned value's type.
        txtT4Data6.setText(String.valueOf(MetricUtils.getTemperatureValue(activity.getTemperatureAvg())));
        txtT4Metric6.setText(MetricUtils.getTemperatureUnitSymbol());
    }

    public void setupOverlay2(Activity activity) {
        linT4Data1.setVisibility(View.VISIBLE);
        linT4Data2.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden cells' space, so the four shown cells stay
        // in the same positions as in setupOverlay1.
        linT4Data3.setVisibility(View.INVISIBLE);
        linT4Data4.setVisibility(View.VISIBLE);
        linT4Data5.setVisibility(View.VISIBLE);
        linT4Data6.setVisibility(View.INVISIBLE);
        viewDivider1.setVisibility(View.VISIBLE);
        viewDivider2.setVisibility(View.VISIBLE);
        viewDivider3.setVisibility(View.INVISIBLE);
        txtT4Data1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_distance_small, 0, 0, 0);
        txtT4Data1.setText(String.format("%.1f",MetricUtils.getDistanceValue(activity.getDistance())));
        txtT4Metric1.setText(MetricUtils.getDistanceUnitSymbol());
        txtT4Data2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_time, 0, 0, 0);
        txtT4Data2.setText(activity.getMovingTimeInHhMmSs());
        txtT4Metric2.setText("");
        // Rows 3 and 6 are not written here. Any text set by an earlier setupOverlay1 stays in
        // those views, hidden.
        txtT4Data4.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_speed_avg, 0, 0, 0);
        txtT4Data4.setText(String.format("%.1f",MetricUtils.getSpeedValue(activity.getSpeedAvg(), false)));
        txtT4Metric4.setText(MetricUtils.getSpeedUnitSymbol());
        txtT4Data5.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_speed_max, 0, 0, 0);
        txtT4Data5.setText(String.format("%.1f",MetricUtils.getSpeedValue(activity.getSpeedMax(), false)));
        txtT4Metric5.setText(MetricUtils.getSpeedUnitSymbol());
    }
}
