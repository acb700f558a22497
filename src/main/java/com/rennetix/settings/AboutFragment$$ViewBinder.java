/*
 * Wires the about fragment's three view fields and its back button to that fragment, then clears
 * the fields on unbind. Each lookup uses findRequiredView, so a layout that lacks any of the four
 * ids fails during bind with the quoted field or method description.
 */
package com.rennetix.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.rvAbout, "field 'rvAbout'");
    target.rvAbout = finder.castView(view, R.id.rvAbout, "field 'rvAbout'");
    view = finder.findRequiredView(source, R.id.txtAction, "field 'txtAction'");
    target.txtAction = finder.castView(view, R.id.txtAction, "field 'txtAction'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'back'");
    // The debouncing listener drops clicks that arrive before the next frame, so a quick double
    // tap calls back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtTitle = null;
    target.rvAbout = null;
    target.txtAction = null;
  }
}
