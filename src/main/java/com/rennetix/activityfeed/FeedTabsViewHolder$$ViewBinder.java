/*
 * Connects a FeedTabsViewHolder to its item view. The two tab labels are looked up and cast into
 * their fields. Each tab's container gets a debounced click listener that calls the matching
 * handler on the holder. unbind sets only the two label fields back to null.
 */
package com.rennetix.activityfeed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class FeedTabsViewHolder$$ViewBinder<T extends com.rennetix.activityfeed.FeedTabsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtMyActivities, "field 'txtMyActivities'");
    target.txtMyActivities = finder.castView(view, R.id.txtMyActivities, "field 'txtMyActivities'");
    view = finder.findRequiredView(source, R.id.txtAllActivities, "field 'txtAllActivities'");
    target.txtAllActivities = finder.castView(view, R.id.txtAllActivities, "field 'txtAllActivities'");
    // The click listeners go on the containers relMyActivities and relAllActivities, not on the
    // labels themselves.
    view = finder.findRequiredView(source, R.id.relMyActivities, "method 'onMyActivitiesClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyActivitiesClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.relAllActivities, "method 'onAllActivitiesClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllActivitiesClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtMyActivities = null;
    target.txtAllActivities = null;
  }
}
