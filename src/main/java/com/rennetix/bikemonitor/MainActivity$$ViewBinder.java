/*
 * Looks up each view the main screen needs in the source by resource id, casts it to the field's
 * type and stores it in the matching field of the target activity. Clickable views also get a
 * debouncing listener that forwards the click to navigation or recordStop on the target. bind must
 * run before any of these fields are read. unbind sets all eleven fields back to null so the
 * target no longer holds the views.
 */
package com.rennetix.bikemonitor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class MainActivity$$ViewBinder<T extends com.rennetix.bikemonitor.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding with the given description when the id is absent from the
    // source, so every field is non-null once bind returns; castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.relMainDisplay, "field 'relMainDisplay'");
    target.relMainDisplay = finder.castView(view, R.id.relMainDisplay, "field 'relMainDisplay'");
    // One lookup serves both the field and the click handler, so the listener goes on the same
    // view object that is stored in imgMainDisplay.
    view = finder.findRequiredView(source, R.id.imgMainDisplay, "field 'imgMainDisplay' and method 'navigation'");
    target.imgMainDisplay = finder.castView(view, R.id.imgMainDisplay, "field 'imgMainDisplay'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // navigation once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.navigation(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // Record, stop and finish all route to recordStop, which tells them apart by the clicked
    // view's id.
    view = finder.findRequiredView(source, R.id.imgRecord, "field 'imgRecord' and method 'recordStop'");
    target.imgRecord = finder.castView(view, R.id.imgRecord, "field 'imgRecord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.recordStop(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imgStop, "field 'imgStop' and method 'recordStop'");
    target.imgStop = finder.castView(view, R.id.imgStop, "field 'imgStop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.recordStop(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imgFinish, "field 'imgFinish' and method 'recordStop'");
    target.imgFinish = finder.castView(view, R.id.imgFinish, "field 'imgFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.recordStop(p0);
        }
      });
    // navigationBar and relMainDisplay get no listener; they are only stored on the target.
    view = finder.findRequiredView(source, R.id.navigationBar, "field 'navigationBar'");
    target.navigationBar = finder.castView(view, R.id.navigationBar, "field 'navigationBar'");
    view = finder.findRequiredView(source, R.id.imgLce, "field 'imgLce' and method 'navigation'");
    target.imgLce = finder.castView(view, R.id.imgLce, "field 'imgLce'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.navigation(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imgMap, "field 'imgMap' and method 'navigation'");
    target.imgMap = finder.castView(view, R.id.imgMap, "field 'imgMap'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.navigation(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imgFeed, "field 'imgFeed' and method 'navigation'");
    target.imgFeed = finder.castView(view, R.id.imgFeed, "field 'imgFeed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.navigation(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imgProfile, "field 'imgProfile' and method 'navigation'");
    target.imgProfile = finder.castView(view, R.id.imgProfile, "field 'imgProfile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.navigation(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.relMainDisplay = null;
    target.imgMainDisplay = null;
    target.viewPager = null;
    target.imgRecord = null;
    target.imgStop = null;
    target.imgFinish = null;
    target.navigationBar = null;
    target.imgLce = null;
    target.imgMap = null;
    target.imgFeed = null;
    target.imgProfile = null;
  }
}
