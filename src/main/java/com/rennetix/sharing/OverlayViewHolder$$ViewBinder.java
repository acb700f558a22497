/*
 * Binds the holder's overlay image and selection marker from a source view by resource id, and
 * clears them again on unbind. Each view is looked up as required, then cast to the field's type;
 * unbind nulls both fields so the holder drops its view references.
 */
package com.rennetix.sharing;

import android.view.View;

import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.widgets.SquareVImageView;

public class OverlayViewHolder$$ViewBinder<T extends OverlayViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgDataOverlay, "field 'imgDataOverlay'");
        target.imgDataOverlay = finder.castView(view, R.id.imgDataOverlay, "field 'imgDataOverlay'");
        view = finder.findRequiredView(source, R.id.imgSelected, "field 'imgSelected'");
        target.imgSelected = finder.castView(view, R.id.imgSelected, "field 'imgSelected'");
    }

    @Override
    public void unbind(T target) {
        target.imgDataOverlay = null;
        target.imgSelected = null;
    }
}
