/*
 * Copies views out of an inflated layout into the fourteen package-visible fields of
 * OverlayType3ViewHolder, and clears them again. ButterKnife calls bind when the holder's bind
 * method hands it a root view. Each field is looked up by its resource id through the finder and
 * cast to that field's widget type. unbind sets the same fields back to null, so a field added to
 * the holder with @Bind needs both a lookup in bind and a null assignment in unbind here.
 */
package com.rennetix.sharing.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

/**
 * The type parameter lets this binder also serve subclasses of the holder, since it only touches
 * fields declared on OverlayType3ViewHolder.
 */
public class OverlayType3ViewHolder$$ViewBinder<T extends OverlayType3ViewHolder> implements ButterKnife.ViewBinder<T>
{
    /**
     * The order of the lookups does not change the result, because each pair fills one field on
     * its own. The first id that is absent, or whose view is of the wrong widget class, makes the
     * whole bind fail with an exception that names that field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // One scratch variable is reused for every lookup; it holds the found view only until the
        // cast assigns it to its field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.imgT3BigIcon, "field 'imgT3BigIcon'");
        target.imgT3BigIcon = (ImageView) finder.castView(view, R.id.imgT3BigIcon, "field 'imgT3BigIcon'");
        view = (View) finder.findRequiredView(source, R.id.txtT3BigData1, "field 'txtT3BigData1'");
        target.txtT3BigData1 = (TextView) finder.castView(view, R.id.txtT3BigData1, "field 'txtT3BigData1'");
        view = (View) finder.findRequiredView(source, R.id.linT3BigData, "field 'linT3BigData'");
        target.linT3BigData = (LinearLayout) finder.castView(view, R.id.linT3BigData, "field 'linT3BigData'");
        view = (View) finder.findRequiredView(source, R.id.txtT3BigData, "field 'txtT3BigData'");
        target.txtT3BigData = (TextView) finder.castView(view, R.id.txtT3BigData, "field 'txtT3BigData'");
        view = (View) finder.findRequiredView(source, R.id.txtT3BigMetric, "field 'txtT3BigMetric'");
        target.txtT3BigMetric = (TextView) finder.castView(view, R.id.txtT3BigMetric, "field 'txtT3BigMetric'");
        view = (View) finder.findRequiredView(source, R.id.linT1DataTop, "field 'linT1DataTop'");
        target.linT1DataTop = (LinearLayout) finder.castView(view, R.id.linT1DataTop, "field 'linT1DataTop'");
        view = (View) finder.findRequiredView(source, R.id.txtT1DataTop, "field 'txtT1DataTop'");
        target.txtT1DataTop = (TextView) finder.castView(view, R.id.txtT1DataTop, "field 'txtT1DataTop'");
        view = (View) finder.findRequiredView(source, R.id.txtT1MetricTop, "field 'txtT1MetricTop'");
        target.txtT1MetricTop = (TextView) finder.castView(view, R.id.txtT1MetricTop, "field 'txtT1MetricTop'");
        view = (View) finder.findRequiredView(source, R.id.linT1DataMiddle, "field 'linT1DataMiddle'");
        target.linT1DataMiddle = (LinearLayout) finder.castView(view, R.id.linT1DataMiddle, "field 'linT1DataMiddle'");
        view = (View) finder.findRequiredView(source, R.id.txtT1DataMiddle, "field 'txtT1DataMiddle'");
        target.txtT1DataMiddle = (TextView) finder.castView(view, R.id.txtT1DataMiddle, "field 'txtT1DataMiddle'");
        view = (View) finder.findRequiredView(source, R.id.txtT1MetricMiddle, "field 'txtT1MetricMiddle'");
        target.txtT1MetricMiddle = (TextView) finder.castView(view, R.id.txtT1MetricMiddle, "field 'txtT1MetricMiddle'");
        view = (View) finder.findRequiredView(source, R.id.linT1DataBottom, "field 'linT1DataBottom'");
        target.linT1DataBottom = (LinearLayout) finder.castView(view, R.id.linT1DataBottom, "field 'linT1DataBottom'");
        view = (View) finder.findRequiredView(source, R.id.txtT1DataBottom, "field 'txtT1DataBottom'");
        target.txtT1DataBottom = (TextView) finder.castView(view, R.id.txtT1DataBottom, "field 'txtT1DataBottom'");
        view = (View) finder.findRequiredView(source, R.id.txtT1MetricBottom, "field 'txtT1MetricBottom'");
        target.txtT1MetricBottom = (TextView) finder.castView(view, R.id.txtT1MetricBottom, "field 'txtT1MetricBottom'");
    }

    /**
     * Nulling every field lets the holder drop its references to the layout's views. After this,
     * any setup method on the holder would throw a NullPointerException until bind runs again.
     */
    @Override
    public void unbind(T target)
    {
        target.imgT3BigIcon = null;
        target.txtT3BigData1 = null;
        target.linT3BigData = null;
        target.txtT3BigData = null;
        target.txtT3BigMetric = null;
        target.linT1DataTop = null;
        target.txtT1DataTop = null;
        target.txtT1MetricTop = null;
        target.linT1DataMiddle = null;
        target.txtT1DataMiddle = null;
        target.txtT1MetricMiddle = null;
        target.linT1DataBottom = null;
        target.txtT1DataBottom = null;
        target.txtT1MetricBottom = null;
    }
}
