/*
 * Fills BaseBikeViewHolder's txtName and txtDistance from the item view when the holder's
 * constructor calls ButterKnife.bind, and clears both on unbind. Either lookup fails if its id is
 * missing from the row layout.
 */
package com.rennetix.profile.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class BaseBikeViewHolder$$ViewBinder<T extends BaseBikeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = (TextView) finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtDistance, "field 'txtDistance'");
    target.txtDistance = (TextView) finder.castView(view, R.id.txtDistance, "field 'txtDistance'");
  }

  @Override public void unbind(T target) {
    target.txtName = null;
    target.txtDistance = null;
  }
}
