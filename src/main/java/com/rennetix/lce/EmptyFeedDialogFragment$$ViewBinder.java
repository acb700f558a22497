/*
 * Wires the fragment's txtMessage field to the view with that id in the given source, and clears
 * the field again on unbind.
 */
package com.rennetix.lce;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class EmptyFeedDialogFragment$$ViewBinder<T extends EmptyFeedDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: if the id is absent, the call fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.txtMessage, "field 'txtMessage'");
    target.txtMessage = finder.castView(view, R.id.txtMessage, "field 'txtMessage'");
  }

  @Override
  public void unbind(T target) {
    target.txtMessage = null;
  }
}
