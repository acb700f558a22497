/*
 * Wires the description dialog's text view. bind finds the required txtDescription view in the
 * inflated layout, casts it to TextView and stores it on the fragment; unbind clears the field so
 * the fragment no longer holds the view.
 */
package com.rennetix.lce;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class ChallengeFullDescriptionDialogFragment$$ViewBinder<T extends ChallengeFullDescriptionDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtDescription, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.txtDescription, "field 'txtDescription'");
  }

  @Override public void unbind(T target) {
    target.txtDescription = null;
  }
}
