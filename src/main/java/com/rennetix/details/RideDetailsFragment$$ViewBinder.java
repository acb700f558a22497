/*
 * Connects the ride details fragment's view fields and click handlers to the views of an inflated
 * layout. bind looks up each id as a required view, casts it to the field's type and stores it on
 * the target. It then attaches debounced click listeners that call the fragment's showMap or click
 * method. unbind clears the nine view fields so the fragment stops holding the views, while the
 * listeners stay on the views.
 */
package com.rennetix.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class RideDetailsFragment$$ViewBinder<T extends com.rennetix.details.RideDetailsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root passed to ButterKnife.bind; findRequiredView fails with an error naming the
   * quoted field or method when the id is absent from that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.txtUser, "field 'txtUser'");
    target.txtUser = finder.castView(view, R.id.txtUser, "field 'txtUser'");
    view = finder.findRequiredView(source, R.id.txtActivityTitle, "field 'txtActivityTitle'");
    target.txtActivityTitle = finder.castView(view, R.id.txtActivityTitle, "field 'txtActivityTitle'");
    view = finder.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    // viewDivider is declared as a plain View, so the found view is stored without a cast.
    target.viewDivider = view;
    view = finder.findRequiredView(source, R.id.txtDistance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.txtDistance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.txtDate, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txtDate, "field 'txtDate'");
    // imgRoute is both a bound field and a click target, which is why its lookup description names
    // the field and showMap together.
    view = finder.findRequiredView(source, R.id.imgRoute, "field 'imgRoute' and method 'showMap'");
    target.imgRoute = finder.castView(view, R.id.imgRoute, "field 'imgRoute'");
    // The debouncing listener drops further taps until the current one has been handled, so a
    // quick double tap opens the map once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showMap();
      }
    });
    view = finder.findRequiredView(source, R.id.linShare, "field 'linShare'");
    target.linShare = finder.castView(view, R.id.linShare, "field 'linShare'");
    view = finder.findRequiredView(source, R.id.rvData, "field 'rvData'");
    target.rvData = finder.castView(view, R.id.rvData, "field 'rvData'");
    // The four action icons get no fields; each passes the tapped view to click, which tells them
    // apart by id.
    view = finder.findRequiredView(source, R.id.imgExport, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgDelete, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgSync, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgShare, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners stay on the views until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.imgUser = null;
    target.txtUser = null;
    target.txtActivityTitle = null;
    target.viewDivider = null;
    target.txtDistance = null;
    target.txtDate = null;
    target.imgRoute = null;
    target.linShare = null;
    target.rvData = null;
  }
}
