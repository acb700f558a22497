/*
 * Connects LceFragment's layout to its fields and click handlers. bind looks up each required view
 * by id in the source and casts it into the matching field on the target. For the three tab labels
 * and the city and period labels, it also attaches a click listener that forwards the tapped view
 * to tabClick or filterLeaderboard. unbind nulls the same ten fields. bind must run before any of
 * those fields is read.
 */
package com.rennetix.lce;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class LceFragment$$ViewBinder<T extends LceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with its description string
    // when an id is absent from the layout, so binding stops at the first missing view.
    View view;
    view = (View) finder.findRequiredView(source, R.id.txtLeaderboard, "field 'txtLeaderBoard' and method 'tabClick'");
    target.txtLeaderBoard = (TextView) finder.castView(view, R.id.txtLeaderboard, "field 'txtLeaderBoard'");
    // ButterKnife's debouncing listener drops a second rapid tap and passes the tapped view on, so
    // tabClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txtChallenges, "field 'txtChallenges' and method 'tabClick'");
    target.txtChallenges = (TextView) finder.castView(view, R.id.txtChallenges, "field 'txtChallenges'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txtEvents, "field 'txtEvents' and method 'tabClick'");
    target.txtEvents = (TextView) finder.castView(view, R.id.txtEvents, "field 'txtEvents'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    // The top-riders and "in" labels are bound as fields only, with no click handler.
    view = (View) finder.findRequiredView(source, R.id.txtTopRiders, "field 'txtTopRiders'");
    target.txtTopRiders = (TextView) finder.castView(view, R.id.txtTopRiders, "field 'txtTopRiders'");
    view = (View) finder.findRequiredView(source, R.id.txtPeriod, "field 'txtPeriod' and method 'filterLeaderboard'");
    target.txtPeriod = (TextView) finder.castView(view, R.id.txtPeriod, "field 'txtPeriod'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterLeaderboard(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txtIn, "field 'txtIn'");
    target.txtIn = (TextView) finder.castView(view, R.id.txtIn, "field 'txtIn'");
    view = (View) finder.findRequiredView(source, R.id.txtCity, "field 'txtCity' and method 'filterLeaderboard'");
    target.txtCity = (TextView) finder.castView(view, R.id.txtCity, "field 'txtCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterLeaderboard(p0);
      }
    });
    // The list and the two containers get no listeners; the fragment sets the list's adapter and
    // toggles the leaderboard container itself.
    view = (View) finder.findRequiredView(source, R.id.rvItems, "field 'rvItems'");
    target.rvItems = (RecyclerView) finder.castView(view, R.id.rvItems, "field 'rvItems'");
    view = (View) finder.findRequiredView(source, R.id.linTabs, "field 'linTabs'");
    target.linTabs = (LinearLayout) finder.castView(view, R.id.linTabs, "field 'linTabs'");
    view = (View) finder.findRequiredView(source, R.id.relLeaderboard, "field 'relLeaderboard'");
    target.relLeaderboard = (RelativeLayout) finder.castView(view, R.id.relLeaderboard, "field 'relLeaderboard'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned, so the target keeps no views from a destroyed
    // layout.
    target.txtLeaderBoard = null;
    target.txtChallenges = null;
    target.txtEvents = null;
    target.txtTopRiders = null;
    target.txtPeriod = null;
    target.txtIn = null;
    target.txtCity = null;
    target.rvItems = null;
    target.linTabs = null;
    target.relLeaderboard = null;
  }
}
