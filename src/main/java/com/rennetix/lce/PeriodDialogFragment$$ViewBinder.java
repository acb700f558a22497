/*
 * Looks up the rvPeriod list in a PeriodDialogFragment's view during ButterKnife.bind, failing
 * with the quoted description if the id is absent, and nulls it on unbind.
 */
package com.rennetix.lce;

import android.view.View;

import butterknife.ButterKnife;

import com.rennetix.R;

public class PeriodDialogFragment$$ViewBinder<T extends PeriodDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvPeriod, "field 'rvPeriod'");
    target.rvPeriod = finder.castView(view, R.id.rvPeriod, "field 'rvPeriod'");
  }

  @Override public void unbind(T target) {
    target.rvPeriod = null;
  }
}
