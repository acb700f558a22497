/*
 * Connects the view holder's 21 fields to child views of a layout and later releases them. There
 * are six rows, each with a container, a value text and a unit text, plus three dividers. bind
 * looks up each view by resource id under the given source and assigns it to the matching field,
 * and unbind sets the same fields back to null. The holder reaches this binder through
 * ButterKnife.bind, so its fields stay null until that call and become null again after unbind.
 */
package com.rennetix.sharing.viewholder;

import android.view.View;

import butterknife.ButterKnife;

/**
 * ButterKnife finds this binder for the holder class by its name, and T lets the same binder serve
 * subclasses of the holder.
 */
public class OverlayType4ViewHolder$$ViewBinder<T extends OverlayType4ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.rennetix.R.id.linT4Data1, "field 'linT4Data1'");
        // castView converts the found view to the field's declared type (LinearLayout here,
        // TextView for the txt fields). If the layout uses an incompatible widget type for this
        // id, the cast fails with the field named in the error.
        target.linT4Data1 = finder.castView(view, com.rennetix.R.id.linT4Data1, "field 'linT4Data1'");
        view = finder.findRequiredView(source, com.rennetix.R.id.txtT4Data1, "field 'txtT4Data1'");
        target.txtT4Data1 = finder.castView(view, com.rennetix.R.id.txtT4Data1, "field 'txtT4Data1'");
        view = finder.findRequiredView(source, com.rennetix.R.id.txtT4Metric1, "field 'txtT4Metric1'");
        target.txtT4Metric1 = finder.castView(view, com.rennetix.R.id.txtT4Metric1, "field 'txtT4Metric1'");
        view = finder.findRequiredView(source, com.rennetix.R.id.linT4Data2, "field 'linT4Data2'");
        target.linT4Data2 = finder.castView(view, com.rennetix.R.id.linT4Data2, "field 'linT4Data2'");
        view = finder.findRequiredView(source, com.rennetix.R.id.txtT4Data2, "field 'txtT4Data2'");
        target.txtT4Data2 = finder.castView(view, com.rennetix.R.id.txtT4Data2, "field 'txtT4Data2'");
        view = finder.findRequiredView(source, com.rennetix.R.id.txtT4Metric2, "field 'txtT4Metric2'");
        target.txtT4Metric2 = finder.castView(view, com.rennetix.R.id.txtT4Metric2, "field 'txtT4Metric2'");
        view = finder.findRequiredView(source, com.rennetix.R.id.linT4Data3, "field 'linT4Data3'");
        target.linT4Data3 = finder.castView(view, com.rennetix.R.id.linT4Data3, "field 'linT4Data3'");
        view = finder.findRequiredView(source, com.rennetix.R.id.txtT4Data3, "field 'txtT4Data3'");
        target.txtT4Data3 = finder.castView(view, com.rennetix.R.id.txtT4Data3, "field 'txtT4Data3'");
        view = finder.findRequiredView(source, com.rennetix.R.id.txtT4Metric3, "field 'txtT4Metric3'");
        target.txtT4Metric3 = finder.castView(view, com.rennetix.R.id.txtT4Metric3, "field 'txtT4Metric3'");
        view = finder.findRequiredView(source, com.rennetix.R.id.linT4Data4, "field 'linT4Data4'");
        target.linT4Data4 = finder.castView(view, com.rennetix.R.id.linT4Data4, "field 'linT4Data4'");
        view = finder.findRequiredView(source, com.rennetix.R.id.txtT4Data4, "field 'txtT4Data4'");
        target.txtT4Data4 = finder.castView(view, com.rennetix.R.id.txtT4Data4, "field 'txtT4Data4'");
        view = finder.findRequiredView(source, com.rennetix.R.id.txtT4Metric4, "field 'txtT4Metric4'");
        target.txtT4Metric4 = finder.castView(view, com.rennetix.R.id.txtT4Metric4, "field 'txtT4Metric4'");
        view = finder.findRequiredView(source, com.rennetix.R.id.linT4Data5, "field 'linT4Data5'");
        target.linT4Data5 = finder.castView(view, com.rennetix.R.id.linT4Data5, "field 'linT4Data5'");
        view = finder.findRequiredView(source, com.rennetix.R.id.txtT4Data5, "field 'txtT4Data5'");
        target.txtT4Data5 = finder.castView(view, com.rennetix.R.id.txtT4Data5, "field 'txtT4Data5'");
        view = finder.findRequiredView(source, com.rennetix.R.id.txtT4Metric5, "field 'txtT4Metric5'");
        target.txtT4Metric5 = finder.castView(view, com.rennetix.R.id.txtT4Metric5, "field 'txtT4Metric5'");
        view = finder.findRequiredView(source, com.rennetix.R.id.linT4Data6, "field 'linT4Data6'");
        target.linT4Data6 = finder.castView(view, com.rennetix.R.id.linT4Data6, "field 'linT4Data6'");
        view = finder.findRequiredView(source, com.rennetix.R.id.txtT4Data6, "field 'txtT4Data6'");
        target.txtT4Data6 = finder.castView(view, com.rennetix.R.id.txtT4Data6, "field 'txtT4Data6'");
        view = finder.findRequiredView(source, com.rennetix.R.id.txtT4Metric6, "field 'txtT4Metric6'");
        target.txtT4Metric6 = finder.castView(view, com.rennetix.R.id.txtT4Metric6, "field 'txtT4Metric6'");
        // The dividers are declared as plain View, so the found view is assigned directly without
        // a cast.
        view = finder.findRequiredView(source, com.rennetix.R.id.viewDivider1, "field 'viewDivider1'");
        target.viewDivider1 = view;
        view = finder.findRequiredView(source, com.rennetix.R.id.viewDivider2, "field 'viewDivider2'");
        target.viewDivider2 = view;
        view = finder.findRequiredView(source, com.rennetix.R.id.viewDivider3, "field 'viewDivider3'");
        target.viewDivider3 = view;
    }

    @Override
    public void unbind(T target) {
        target.linT4Data1 = null;
        target.txtT4Data1 = null;
        target.txtT4Metric1 = null;
        target.linT4Data2 = null;
        target.txtT4Data2 = null;
        target.txtT4Metric2 = null;
        target.linT4Data3 = null;
        target.txtT4Data3 = null;
        target.txtT4Metric3 = null;
        target.linT4Data4 = null;
        target.txtT4Data4 = null;
        target.txtT4Metric4 = null;
        target.linT4Data5 = null;
        target.txtT4Data5 = null;
        target.txtT4Metric5 = null;
        target.linT4Data6 = null;
        target.txtT4Data6 = null;
        target.txtT4Metric6 = null;
        target.viewDivider1 = null;
        target.viewDivider2 = null;
        target.viewDivider3 = null;
    }
}
