/*
 * Binds a header row's lock icon and edit text after the base binder has bound the title. unbind
 * clears the title through the base binder and then these two fields, so both binders stay in
 * step.
 */
package com.rennetix.settings.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class HeaderViewHolder$$ViewBinder<T extends HeaderViewHolder> extends BaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.imgLocker, "field 'imgLocker'");
    target.imgLocker = finder.castView(view, R.id.imgLocker, "field 'imgLocker'");
    view = finder.findRequiredView(source, R.id.txtEdit, "field 'txtEdit'");
    target.txtEdit = finder.castView(view, R.id.txtEdit, "field 'txtEdit'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.imgLocker = null;
    target.txtEdit = null;
  }
}
