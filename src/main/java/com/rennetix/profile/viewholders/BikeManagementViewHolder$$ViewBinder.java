/*
 * Fills BikeManagementViewHolder's text view and checkbox from the row view, and clears them on
 * unbind. Both lookups fail if the row layout lacks either id, so the layout needs both views even
 * though only one shows at a time.
 */
package com.rennetix.profile.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class BikeManagementViewHolder$$ViewBinder<T extends BikeManagementViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtBike, "field 'txtBike'");
    target.txtBike = (TextView) finder.castView(view, R.id.txtBike, "field 'txtBike'");
    view = finder.findRequiredView(source, R.id.chbBike, "field 'chbBike'");
    target.chbBike = (CheckBox) finder.castView(view, R.id.chbBike, "field 'chbBike'");
  }

  @Override public void unbind(T target) {
    target.txtBike = null;
    target.chbBike = null;
  }
}
