/*
 * Connects EditTextDialogFragment's five annotated view fields to views in its inflated layout,
 * and routes clicks on the three button views to the fragment's handler methods. ButterKnife calls
 * bind when the fragment calls ButterKnife.bind(this, rootView), passing the root view as the
 * source. unbind clears the same five fields so the fragment stops referencing the views.
 */
package com.rennetix.profile.dialogs;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class EditTextDialogFragment$$ViewBinder<T extends EditTextDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the id is absent from the layout, so the
    // layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = (TextView) finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.etValue, "field 'etValue'");
    target.etValue = (AppCompatEditText) finder.castView(view, R.id.etValue, "field 'etValue'");
    view = finder.findRequiredView(source, R.id.txtButtonPositive, "field 'txtButtonPositive' and method 'onPositiveButtonClicked'");
    target.txtButtonPositive = (TextView) finder.castView(view, R.id.txtButtonPositive, "field 'txtButtonPositive'");
    // DebouncingOnClickListener ignores a further click posted before the first has been handled,
    // so a fast double tap runs the handler, and its dismiss, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPositiveButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.txtButtonNeutral, "field 'txtButtonNeutral' and method 'onNeutralButtonClicked'");
    target.txtButtonNeutral = (TextView) finder.castView(view, R.id.txtButtonNeutral, "field 'txtButtonNeutral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNeutralButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.txtButtonNegative, "field 'txtButtonNegative' and method 'onNegativeButtonClicked'");
    target.txtButtonNegative = (TextView) finder.castView(view, R.id.txtButtonNegative, "field 'txtButtonNegative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNegativeButtonClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.etValue = null;
    target.txtButtonPositive = null;
    target.txtButtonNeutral = null;
    target.txtButtonNegative = null;
  }
}
