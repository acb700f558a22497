package com.rennetix.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

/**
 * Binds the six views of BikeMountDialogFragment onto its fields and wires the claim button to
 * its click handler.
 */
public class BikeMountDialogFragment$$ViewBinder<T extends BikeMountDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.pagerImages, "field 'pagerImages'");
    target.pagerImages = finder.castView(view, R.id.pagerImages, "field 'pagerImages'");
    view = finder.findRequiredView(source, R.id.txtDollars, "field 'txtDollars'");
    target.txtDollars = finder.castView(view, R.id.txtDollars, "field 'txtDollars'");
    view = finder.findRequiredView(source, R.id.btnClaim, "field 'btnClaim' and method 'claim'");
    target.btnClaim = finder.castView(view, R.id.btnClaim, "field 'btnClaim'");
    // Debounced, so a double tap opens the shop page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.claim();
      }
    });
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtFree, "field 'txtFree'");
    target.txtFree = finder.castView(view, R.id.txtFree, "field 'txtFree'");
    view = finder.findRequiredView(source, R.id.chkDoNotShow, "field 'chkDoNotShow'");
    target.chkDoNotShow = finder.castView(view, R.id.chkDoNotShow, "field 'chkDoNotShow'");
  }

  /**
   * Clears the field references only; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.pagerImages = null;
    target.txtDollars = null;
    target.btnClaim = null;
    target.txtTitle = null;
    target.txtFree = null;
    target.chkDoNotShow = null;
  }
}
