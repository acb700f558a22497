/*
 * Wires the feed screen's views into a FeedActivity. bind looks up each required view by its
 * resource id and casts it into the matching field. It also gives the back button a debounced
 * click listener that calls goBack. unbind sets the view fields back to null so the activity no
 * longer holds the views.
 */
package com.rennetix.activityfeed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class FeedActivity$$ViewBinder<T extends com.rennetix.activityfeed.FeedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given field description when the id is missing from source,
    // so every bound view must exist in the layout.
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtAction, "field 'txtAction'");
    target.txtAction = finder.castView(view, R.id.txtAction, "field 'txtAction'");
    view = finder.findRequiredView(source, R.id.rvFeed, "field 'rvFeed'");
    target.rvFeed = finder.castView(view, R.id.rvFeed, "field 'rvFeed'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.viewOverlay, "field 'viewOverlay'");
    // viewOverlay is a plain View field, so it is stored without a cast.
    target.viewOverlay = view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  /**
   * Only the six view fields are reset here; the back button's listener stays attached to its
   * view.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtAction = null;
    target.rvFeed = null;
    target.refreshLayout = null;
    target.progress = null;
    target.viewOverlay = null;
  }
}
