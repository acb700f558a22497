/*
 * Wires DetailsActivity's annotated fields and its back-button handler to views found under the
 * given source through ButterKnife's Finder. bind must run after the content view exists, because
 * every lookup is required: findRequiredView fails with the description string if an id is
 * missing, and castView converts the view to the field's type. unbind clears the seven view
 * fields.
 */
package com.rennetix.details;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;
import com.rennetix.widgets.PagerIndicator;

public class DetailsActivity$$ViewBinder<T extends DetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks a view up, then casts and stores it; the label string appears only in the
    // error for a missing or mistyped view.
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtAction, "field 'txtAction'");
    target.txtAction = finder.castView(view, R.id.txtAction, "field 'txtAction'");
    view = finder.findRequiredView(source, R.id.pbLoading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pbLoading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.svContents, "field 'svContents'");
    target.svContents = finder.castView(view, R.id.svContents, "field 'svContents'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.pagerIndicator, "field 'pagerIndicator'");
    target.pagerIndicator = finder.castView(view, R.id.pagerIndicator, "field 'pagerIndicator'");
    view = finder.findRequiredView(source, R.id.relFragmentWrapper, "field 'relFragmentWrapper'");
    target.relFragmentWrapper = finder.castView(view, R.id.relFragmentWrapper, "field 'relFragmentWrapper'");
    // btnBack is looked up only for its click handler, so no field keeps it. The debouncing
    // listener drops rapid repeated clicks before calling goBack.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtTitle = null;
    target.txtAction = null;
    target.pbLoading = null;
    target.svContents = null;
    target.viewPager = null;
    target.pagerIndicator = null;
    target.relFragmentWrapper = null;
  }
}
