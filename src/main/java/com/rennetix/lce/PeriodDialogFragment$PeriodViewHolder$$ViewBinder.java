/*
 * Assigns a period row's txtPeriod label when its holder is bound, failing with the quoted field
 * description if the row layout has no such id, and clears the field again on unbind.
 */
package com.rennetix.lce;

import android.view.View;

import butterknife.ButterKnife;

import com.rennetix.R;

public class PeriodDialogFragment$PeriodViewHolder$$ViewBinder<T extends PeriodDialogFragment.PeriodViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtPeriod, "field 'txtPeriod'");
    target.txtPeriod = finder.castView(view, R.id.txtPeriod, "field 'txtPeriod'");
  }

  @Override public void unbind(T target) {
    target.txtPeriod = null;
  }
}
