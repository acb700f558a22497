/*
 * Binds the checkbox in a friend row to FriendsViewHolder.chbOption with ButterKnife, throwing if
 * the row layout lacks it, and clears the field again on unbind.
 */
package com.rennetix.map;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.rennetix.R;

public class FriendsViewHolder$$ViewBinder<T extends FriendsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chbOption, "field 'chbOption'");
    target.chbOption = finder.castView(view, R.id.chbOption, "field 'chbOption'");
  }

  @Override public void unbind(T target) {
    target.chbOption = null;
  }
}
