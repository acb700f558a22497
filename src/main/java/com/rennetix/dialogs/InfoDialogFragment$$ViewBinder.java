package com.rennetix.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

/**
 * Binds the message dialog's title, message and button by id and wires the button. All three
 * views are required in the layout.
 */
public class InfoDialogFragment$$ViewBinder<T extends InfoDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtMessage, "field 'txtMessage'");
    target.txtMessage = finder.castView(view, R.id.txtMessage, "field 'txtMessage'");
    view = finder.findRequiredView(source, R.id.txtButton, "field 'txtButton' and method 'onButtonClicked'");
    target.txtButton = finder.castView(view, R.id.txtButton, "field 'txtButton'");
    // Debounced, so a quick double tap runs the callback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtMessage = null;
    target.txtButton = null;
  }
}
