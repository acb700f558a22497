/*
 * Assigns the four text views that OverlayType2ViewHolder declares with @Bind from a layout, and
 * clears them on unbind.
 */
package com.rennetix.sharing.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class OverlayType2ViewHolder$$ViewBinder<T extends OverlayType2ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup throws if its id is missing from source or its view is not a TextView, so
     * binding fails early.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txtT2Place, "field 'txtT2Place'");
        target.txtT2Place = finder.castView(view, R.id.txtT2Place, "field 'txtT2Place'");
        view = finder.findRequiredView(source, R.id.txtT2DataLeft, "field 'txtT2DataLeft'");
        target.txtT2DataLeft = finder.castView(view, R.id.txtT2DataLeft, "field 'txtT2DataLeft'");
        view = finder.findRequiredView(source, R.id.txtT2DataMiddle, "field 'txtT2DataMiddle'");
        target.txtT2DataMiddle = finder.castView(view, R.id.txtT2DataMiddle, "field 'txtT2DataMiddle'");
        view = finder.findRequiredView(source, R.id.txtT2DataRight, "field 'txtT2DataRight'");
        target.txtT2DataRight = finder.castView(view, R.id.txtT2DataRight, "field 'txtT2DataRight'");
    }

    /**
     * After unbind, the holder's setup call would hit null fields.
     */
    @Override public void unbind(T target) {
        target.txtT2Place = null;
        target.txtT2DataLeft = null;
        target.txtT2DataMiddle = null;
        target.txtT2DataRight = null;
    }
}
