/*
 * Binds the feed fragment's layout views to its fields and wires three of them to click handlers,
 * for the Butter Knife runtime to call with the fragment and its root view. bind looks up each id
 * in the source, casts the view to the field's type and stores it. The title, messenger button and
 * overlay also get listeners that call titleClicked, openMessenger and hideToolbars on the target.
 * unbind nulls the same eight fields so the fragment stops holding the views.
 */
package com.rennetix.activityfeed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class ActivityFeedFragment$$ViewBinder<T extends ActivityFeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so every id bound here must exist in the inflated view.
    view = (View) finder.findRequiredView(source, R.id.relRoot, "field 'relRoot'");
    target.relRoot = (RelativeLayout) finder.castView(view, R.id.relRoot, "field 'relRoot'");
    view = (View) finder.findRequiredView(source, R.id.txtActivityFeed, "field 'txtActivityFeed' and method 'titleClicked'");
    target.txtActivityFeed = (TextView) finder.castView(view, R.id.txtActivityFeed, "field 'txtActivityFeed'");
    // The debouncing listener drops clicks that arrive before the main thread has finished
    // handling the previous one, so a double tap calls titleClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.titleClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rvFeed, "field 'rvFeed'");
    target.rvFeed = (RecyclerView) finder.castView(view, R.id.rvFeed, "field 'rvFeed'");
    view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
    view = (View) finder.findRequiredView(source, R.id.linActivitiesPlaceholder, "field 'linActivitiesPlaceholder'");
    target.linActivitiesPlaceholder = (LinearLayout) finder.castView(view, R.id.linActivitiesPlaceholder, "field 'linActivitiesPlaceholder'");
    view = (View) finder.findRequiredView(source, R.id.btnMessenger, "field 'btnMessenger' and method 'openMessenger'");
    target.btnMessenger = (ImageView) finder.castView(view, R.id.btnMessenger, "field 'btnMessenger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openMessenger();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.viewOverlay, "field 'viewOverlay' and method 'hideToolbars'");
    // viewOverlay is declared as a plain View, so it needs no cast.
    target.viewOverlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.hideToolbars();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.relRoot = null;
    target.txtActivityFeed = null;
    target.rvFeed = null;
    target.refreshLayout = null;
    target.progress = null;
    target.linActivitiesPlaceholder = null;
    target.btnMessenger = null;
    target.viewOverlay = null;
  }
}
