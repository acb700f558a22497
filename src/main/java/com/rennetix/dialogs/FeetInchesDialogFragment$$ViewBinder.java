/*
 * Connects the inflated height-picker layout to FeetInchesDialogFragment's fields. bind finds the
 * title, both spinners and the OK text by id, casts each one into the matching target field, and
 * sends OK clicks to target.ok(). unbind clears those same four fields.
 */
package com.rennetix.dialogs;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class FeetInchesDialogFragment$$ViewBinder<T extends FeetInchesDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.spinFeet, "field 'spinFeet'");
    target.spinFeet = finder.castView(view, R.id.spinFeet, "field 'spinFeet'");
    view = finder.findRequiredView(source, R.id.spinInches, "field 'spinInches'");
    target.spinInches = finder.castView(view, R.id.spinInches, "field 'spinInches'");
    // This lookup is required, so a layout without this id fails when bind runs rather than
    // leaving ok() to use a null field.
    view = finder.findRequiredView(source, R.id.txtOk, "field 'txtOk' and method 'ok'");
    target.txtOk = finder.castView(view, R.id.txtOk, "field 'txtOk'");
    // The debouncing listener drops a repeat click that arrives before the first is handled, so a
    // quick double tap does not ask for ok() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ok();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.spinFeet = null;
    target.spinInches = null;
    target.txtOk = null;
  }
}
