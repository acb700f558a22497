/*
 * Binds the txtTitle view for every settings row holder, and subclass binders run this first.
 */
package com.rennetix.settings.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class BaseViewHolder$$ViewBinder<T extends BaseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The cast to BaseViewHolder makes the assignment reach the base class field even when a
    // subclass declares its own txtTitle that hides it.
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    ((BaseViewHolder) target).txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
  }

  @Override public void unbind(T target) {
    ((BaseViewHolder) target).txtTitle = null;
  }
}
