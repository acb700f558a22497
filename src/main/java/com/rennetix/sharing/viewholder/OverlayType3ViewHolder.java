/*
 * Fills an overlay layout with figures from an Activity in one of three arrangements. bind must
 * run first: it stores the root view, has ButterKnife fill the widget fields, and sets one medium
 * typeface on every text view. After that, setupOverlay1, 2 or 3 chooses which rows are visible
 * and writes their icons and values. show and hide toggle the whole root. Each setup method sets
 * the visibility of all six toggled views itself, so switching arrangements on the same holder
 * leaves no row from the previous one showing.
 */
package com.rennetix.sharing.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.models.v2.Activity;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.MetricUtils;

public class OverlayType3ViewHolder
{
    /**
     * Root of the overlay, kept from bind so show and hide can toggle it as a whole; null until
     * bind is called.
     */
    private View view;

    /**
     * The widget fields have package access rather than private, so the generated binder in this
     * package can assign them.
     */
    @Bind(R.id.txtT3BigData1)
    TextView txtT3BigData1;

    @Bind(R.id.linT3BigData)
    LinearLayout linT3BigData;

    @Bind(R.id.imgT3BigIcon)
    ImageView imgT3BigIcon;

    @Bind(R.id.txtT3BigData)
    TextView  txtT3BigData;

    @Bind(R.id.txtT3BigMetric)
    TextView  txtT3BigMetric;

    @Bind(R.id.linT1DataTop)
    LinearLayout linT1DataTop;

    @Bind(R.id.txtT1DataTop)
    TextView  txtT1DataTop;

    @Bind(R.id.txtT1MetricTop)
    TextView  txtT1MetricTop;

    @Bind(R.id.linT1DataMiddle)
    LinearLayout linT1DataMiddle;

    @Bind(R.id.txtT1DataMiddle)
    TextView  txtT1DataMiddle;

    @Bind(R.id.txtT1MetricMiddle)
    TextView  txtT1MetricMiddle;

    @Bind(R.id.linT1DataBottom)
    LinearLayout linT1DataBottom;

    @Bind(R.id.txtT1DataBottom)
    TextView  txtT1DataBottom;

    @Bind(R.id.txtT1MetricBottom)
    TextView  txtT1MetricBottom;

    /**
     * ButterKnife throws here if the layout lacks any bound id, so the view passed in must contain
     * all fourteen ids.
     */
    public void bind(View view)
    {
        this.view = view;
        ButterKnife.bind(this, this.view);

        txtT3BigData1.setTypeface(FontManager.get().helvProMedium);
        txtT3BigData.setTypeface(FontManager.get().helvProMedium);
        txtT3BigMetric.setTypeface(FontManager.get().helvProMedium);

        txtT1DataTop.setTypeface(FontManager.get().helvProMedium);
        txtT1MetricTop.setTypeface(FontManager.get().helvProMedium);

        txtT1DataMiddle.setTypeface(FontManager.get().helvProMedium);
        txtT1MetricMiddle.setTypeface(FontManager.get().helvProMedium);

        txtT1DataBottom.setTypeface(FontManager.get().helvProMedium);
        txtT1MetricBottom.setTypeface(FontManager.get().helvProMedium);
    }

    public void show()
    {
        view.setVisibility(View.VISIBLE);
    }

    public void hide()
    {
        // GONE rather than INVISIBLE also frees the space the overlay took in its parent layout.
        view.setVisibility(View.GONE);
    }

    /**
     * Shows the title in the big text, distance on the top row and moving time on the middle row;
     * the bottom row and the large icon stay hidden.
     */
    public void setupOverlay1(Activity activity)
    {
        linT3BigData.setVisibility(View.GONE);
        txtT3BigData1.setVisibility(View.VISIBLE);
        linT1DataTop.setVisibility(View.VISIBLE);
        linT1DataMiddle.setVisibility(View.VISIBLE);
        linT1DataBottom.setVisibility(View.GONE);
        imgT3BigIcon.setVisibility(View.GONE);

        imgT3BigIcon.setImageResource(R.mipmap.icn_cloud_rain);

        txtT3BigData1.setText(activity.getTitle());
        // Clears the temperature icon that setupOverlay2 puts on this same view, since one holder
        // can switch between arrangements.
        txtT3BigData1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        txtT1DataTop.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_distance_small, 0, 0, 0);
        // One decimal place in the default locale, so a distance value of 12.34 shows as 12.3, or
        // 12,3 in locales that use a decimal comma.
        txtT1DataTop.setText(String.format("%.1f", MetricUtils.getDistanceValue(activity.getDistance())));
        txtT1MetricTop.setText(MetricUtils.getDistanceUnitSymbol());

        txtT1DataMiddle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_time, 0, 0, 0);
        txtT1DataMiddle.setText(activity.getMovingTimeInHhMmSs());
        txtT1MetricMiddle.setText("");
    }

    public void setupOverlay2(Activity activity)
    {
        linT3BigData.setVisibility(View.GONE);
        txtT3BigData1.setVisibility(View.VISIBLE);
        linT1DataTop.setVisibility(View.VISIBLE);
        linT1DataMiddle.setVisibility(View.VISIBLE);
        linT1DataBottom.setVisibility(View.VISIBLE);
        imgT3BigIcon.setVisibility(View.GONE);

        imgT3BigIcon.setImageResource(R.mipmap.icn_cloud_sun);

        txtT3BigData1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_temperature_medium, 0, 0, 0);
        // The value and its unit symbol are joined with no space between them.
        txtT3BigData1.setText(MetricUtils.getTemperatureValue(activity.getTemperatureAvg()) +
                MetricUtils.getTemperatureUnitSymbol());

        txtT1DataTop.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_elevation, 0, 0, 0);
        // Elevation is rounded to whole units, so a value of 152.6 shows as 153.
        txtT1DataTop.setText(String.format("%.0f", MetricUtils.getElevationValue(activity.getElevationGain())));
        txtT1MetricTop.setText(MetricUtils.getElevationUnitSymbol());

        txtT1DataMiddle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_time, 0, 0, 0);
        txtT1DataMiddle.setText(activity.getMovingTimeInHhMmSs());
        txtT1MetricMiddle.setText("");

        txtT1DataBottom.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_distance_small, 0, 0, 0);
        txtT1DataBottom.setText(String.format("%.1f", MetricUtils.getDistanceValue(activity.getDistance())));
        txtT1MetricBottom.setText(MetricUtils.getDistanceUnitSymbol());
    }

    /**
     * Large layout only: the big elevation figure beside its icon, with every small row and the
     * title hidden.
     */
    public void setupOverlay3(Activity activity)
    {
        linT3BigData.setVisibility(View.VISIBLE);
        txtT3BigData1.setVisibility(View.GONE);
        linT1DataTop.setVisibility(View.GONE);
        linT1DataMiddle.setVisibility(View.GONE);
        linT1DataBottom.setVisibility(View.GONE);
        imgT3BigIcon.setVisibility(View.VISIBLE);

        imgT3BigIcon.setImageResource(R.mipmap.icn_elevation_large);
        txtT3BigData.setText(String.format("%.0f", MetricUtils.getElevationValue(activity.getElevationGain())));
        txtT3BigMetric.setText(MetricUtils.getElevationUnitSymbol());
    }
}
