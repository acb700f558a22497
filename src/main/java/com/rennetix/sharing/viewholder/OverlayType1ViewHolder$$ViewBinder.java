/*
 * Copies each view that OverlayType1ViewHolder declares with @Bind out of a layout into the
 * holder's fields, and clears them again on unbind. Both methods handle the same thirteen fields
 * in declaration order. The class sits in the holder's package because those fields are
 * package-private.
 */
package com.rennetix.sharing.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class OverlayType1ViewHolder$$ViewBinder<T extends OverlayType1ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when the id is absent from source, and the quoted field text goes
     * into the message. A layout missing any of the thirteen ids therefore fails at bind time, not
     * later with a null field. castView then casts to the field's declared type, TextView or
     * LinearLayout, and throws if the layout's view is of another type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txtT1Place, "field 'txtT1Place'");
        target.txtT1Place = finder.castView(view, R.id.txtT1Place, "field 'txtT1Place'");
        view = finder.findRequiredView(source, R.id.viewT1Divider, "field 'viewT1Divider'");
        // The divider field is declared as plain View, so no cast is needed.
        target.viewT1Divider = view;
        view = finder.findRequiredView(source, R.id.txtT1Distance, "field 'txtT1Distance'");
        target.txtT1Distance = finder.castView(view, R.id.txtT1Distance, "field 'txtT1Distance'");
        view = finder.findRequiredView(source, R.id.txtT1DistanceMetric, "field 'txtT1DistanceMetric'");
        target.txtT1DistanceMetric = finder.castView(view, R.id.txtT1DistanceMetric, "field 'txtT1DistanceMetric'");
        view = finder.findRequiredView(source, R.id.linT1DataTop, "field 'linT1DataTop'");
        target.linT1DataTop = finder.castView(view, R.id.linT1DataTop, "field 'linT1DataTop'");
        view = finder.findRequiredView(source, R.id.txtT1DataTop, "field 'txtT1DataTop'");
        target.txtT1DataTop = finder.castView(view, R.id.txtT1DataTop, "field 'txtT1DataTop'");
        view = finder.findRequiredView(source, R.id.txtT1MetricTop, "field 'txtT1MetricTop'");
        target.txtT1MetricTop = finder.castView(view, R.id.txtT1MetricTop, "field 'txtT1MetricTop'");
        view = finder.findRequiredView(source, R.id.linT1DataMiddle, "field 'linT1DataMiddle'");
        target.linT1DataMiddle = finder.castView(view, R.id.linT1DataMiddle, "field 'linT1DataMiddle'");
        view = finder.findRequiredView(source, R.id.txtT1DataMiddle, "field 'txtT1DataMiddle'");
        target.txtT1DataMiddle = finder.castView(view, R.id.txtT1DataMiddle, "field 'txtT1DataMiddle'");
        view = finder.findRequiredView(source, R.id.txtT1MetricMiddle, "field 'txtT1MetricMiddle'");
        target.txtT1MetricMiddle = finder.castView(view, R.id.txtT1MetricMiddle, "field 'txtT1MetricMiddle'");
        view = finder.findRequiredView(source, R.id.linT1DataBottom, "field 'linT1DataBottom'");
        target.linT1DataBottom = finder.castView(view, R.id.linT1DataBottom, "field 'linT1DataBottom'");
        view = finder.findRequiredView(source, R.id.txtT1DataBottom, "field 'txtT1DataBottom'");
        target.txtT1DataBottom = finder.castView(view, R.id.txtT1DataBottom, "field 'txtT1DataBottom'");
        view = finder.findRequiredView(source, R.id.txtT1MetricBottom, "field 'txtT1MetricBottom'");
        target.txtT1MetricBottom = finder.castView(view, R.id.txtT1MetricBottom, "field 'txtT1MetricBottom'");
    }

    /**
     * Drops every reference so the holder stops holding the view tree; after this, any setup
     * method on the holder hits a null field.
     */
    @Override public void unbind(T target) {
        target.txtT1Place = null;
        target.viewT1Divider = null;
        target.txtT1Distance = null;
        target.txtT1DistanceMetric = null;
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
