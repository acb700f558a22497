/*
 * Looks up the timeline row's date label, bar view and distance label in the source view and
 * stores them on the holder's fields, failing in findRequiredView if one is absent; unbind clears
 * the same three fields.
 */
package com.rennetix.profile.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class TimelineViewHolder$$ViewBinder<T extends TimelineViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtDate, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txtDate, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.bar, "field 'bar'");
    // The bar is kept as a plain View, so it is stored without a cast.
    target.bar = view;
    view = finder.findRequiredView(source, R.id.txtDistance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.txtDistance, "field 'txtDistance'");
  }

  @Override public void unbind(T target) {
    target.txtDate = null;
    target.bar = null;
    target.txtDistance = null;
  }
}
