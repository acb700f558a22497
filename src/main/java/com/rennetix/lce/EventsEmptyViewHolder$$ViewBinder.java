/*
 * Wires the seven views of an empty event row into the holder. The root is cast to RelativeLayout
 * and the other six stay plain Views. Unbind nulls all seven fields.
 */
package com.rennetix.lce;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.rennetix.R;

public class EventsEmptyViewHolder$$ViewBinder<T extends EventsEmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relRoot, "field 'relRoot'");
    // If the relRoot element in the layout is some other view type, this cast fails and names the
    // quoted field.
    target.relRoot = finder.<RelativeLayout>castView(view, R.id.relRoot, "field 'relRoot'");
    view = finder.findRequiredView(source, R.id.viewTitle, "field 'viewTitle'");
    target.viewTitle = view;
    view = finder.findRequiredView(source, R.id.viewNumber1, "field 'viewNumber1'");
    target.viewNumber1 = view;
    view = finder.findRequiredView(source, R.id.viewNumber2, "field 'viewNumber2'");
    target.viewNumber2 = view;
    view = finder.findRequiredView(source, R.id.viewNumber3, "field 'viewNumber3'");
    target.viewNumber3 = view;
    view = finder.findRequiredView(source, R.id.viewDescription, "field 'viewDescription'");
    target.viewDescription = view;
    view = finder.findRequiredView(source, R.id.viewImage, "field 'viewImage'");
    target.viewImage = view;
  }

  @Override
  public void unbind(T target) {
    // Each field bound above is cleared here, so a field added to bind must be added here too.
    target.relRoot = null;
    target.viewTitle = null;
    target.viewNumber1 = null;
    target.viewNumber2 = null;
    target.viewNumber3 = null;
    target.viewDescription = null;
    target.viewImage = null;
  }
}
