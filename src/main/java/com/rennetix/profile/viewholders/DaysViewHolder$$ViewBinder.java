/*
 * Fills DaysViewHolder's distance label and its marker view from the row view, and clears both on
 * unbind. The marker needs no cast because its field is a plain View.
 */
package com.rennetix.profile.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class DaysViewHolder$$ViewBinder<T extends DaysViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtDistance, "field 'txtDistance'");
    target.txtDistance = (TextView) finder.castView(view, R.id.txtDistance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.viewDistance, "field 'viewDistance'");
    target.viewDistance = view;
  }

  @Override public void unbind(T target) {
    target.txtDistance = null;
    target.viewDistance = null;
  }
}
