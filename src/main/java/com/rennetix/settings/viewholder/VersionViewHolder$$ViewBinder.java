/*
 * Binds the version row's title and value views on top of the base binding.
 */
package com.rennetix.settings.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class VersionViewHolder$$ViewBinder<T extends VersionViewHolder> extends BaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // This row class declares its own txtTitle, hiding the base one, so the same view is found
    // again and stored in that field as well. unbind clears both.
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtValue, "field 'txtValue'");
    target.txtValue = finder.castView(view, R.id.txtValue, "field 'txtValue'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.txtTitle = null;
    target.txtValue = null;
  }
}
