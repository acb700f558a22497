/*
 * Fills CityViewHolder's single txtCity field from the row view when the holder's constructor
 * binds it. It fails if the id is missing, and nulls the field on unbind.
 */
package com.rennetix.profile.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class CityViewHolder$$ViewBinder<T extends CityViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtCity, "field 'txtCity'");
    target.txtCity = (TextView) finder.castView(view, R.id.txtCity, "field 'txtCity'");
  }

  @Override public void unbind(T target) {
    target.txtCity = null;
  }
}
