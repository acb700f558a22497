/*
 * Connects an UnsubscribeDialogFragment to its inflated layout: bind looks up each view by id,
 * casts it to the field's type, assigns it and wires the submit button to the fragment's submit
 * method, and unbind later clears the same ten fields. bind needs the inflated view, which the
 * fragment passes in from onCreateView.
 */
package com.rennetix.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class UnsubscribeDialogFragment$$ViewBinder<T extends UnsubscribeDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.txtCancelSubscription, "field 'txtCancelSubscription'");
    target.txtCancelSubscription = finder.castView(view, R.id.txtCancelSubscription, "field 'txtCancelSubscription'");
    view = finder.findRequiredView(source, R.id.txtDescription, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.txtDescription, "field 'txtDescription'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.radio1, "field 'radio1'");
    target.radio1 = finder.castView(view, R.id.radio1, "field 'radio1'");
    view = finder.findRequiredView(source, R.id.radio2, "field 'radio2'");
    target.radio2 = finder.castView(view, R.id.radio2, "field 'radio2'");
    view = finder.findRequiredView(source, R.id.radio3, "field 'radio3'");
    target.radio3 = finder.castView(view, R.id.radio3, "field 'radio3'");
    view = finder.findRequiredView(source, R.id.radio4, "field 'radio4'");
    target.radio4 = finder.castView(view, R.id.radio4, "field 'radio4'");
    view = finder.findRequiredView(source, R.id.radio5, "field 'radio5'");
    target.radio5 = finder.castView(view, R.id.radio5, "field 'radio5'");
    view = finder.findRequiredView(source, R.id.etMessage, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.etMessage, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulling every field lets the views be released once the fragment's view is gone, and this
    // list has to match the fields set in bind.
    target.txtCancelSubscription = null;
    target.txtDescription = null;
    target.radioGroup = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radio4 = null;
    target.radio5 = null;
    target.etMessage = null;
    target.btnSubmit = null;
  }
}
