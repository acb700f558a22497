/*
 * Connects a ProfileFragment to the views of its layout and wires two click handlers. bind looks
 * up each id inside source through the Finder, casts the view to the field's type and stores it in
 * the fragment. findRequiredView fails with the given description if the id is missing. The
 * settings and back buttons also get listeners that call back into the fragment. unbind sets the
 * same eleven fields to null, so the fragment keeps no views once they are released.
 */
package com.rennetix.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class ProfileFragment$$ViewBinder<T extends com.rennetix.profile.ProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener has to be attached right after
    // its own lookup and before view is reassigned to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.txtProfile, "field 'txtProfile'");
    target.txtProfile = finder.castView(view, R.id.txtProfile, "field 'txtProfile'");
    // The description names both the field and the click method, so a missing button reports both
    // uses in one error.
    view = finder.findRequiredView(source, R.id.btnSettings, "field 'btnSettings' and method 'onSettingsClicked'");
    target.btnSettings = finder.castView(view, R.id.btnSettings, "field 'btnSettings'");
    // Butter Knife's debouncing listener drops taps that arrive in quick succession, so a double
    // tap does not open settings twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSettingsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBackClicked'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.svContents, "field 'svContents'");
    target.svContents = finder.castView(view, R.id.svContents, "field 'svContents'");
    view = finder.findRequiredView(source, R.id.userDataLayout, "field 'userDataLayout'");
    target.userDataLayout = finder.castView(view, R.id.userDataLayout, "field 'userDataLayout'");
    view = finder.findRequiredView(source, R.id.bikesLayout, "field 'bikesLayout'");
    target.bikesLayout = finder.castView(view, R.id.bikesLayout, "field 'bikesLayout'");
    view = finder.findRequiredView(source, R.id.statisticsLayout, "field 'statisticsLayout'");
    target.statisticsLayout = finder.castView(view, R.id.statisticsLayout, "field 'statisticsLayout'");
    view = finder.findRequiredView(source, R.id.achievementsLayout, "field 'achievementsLayout'");
    target.achievementsLayout = finder.castView(view, R.id.achievementsLayout, "field 'achievementsLayout'");
    view = finder.findRequiredView(source, R.id.viewBottomSpacing, "field 'viewBottomSpacing'");
    // The field is a plain View, so the found view is stored without a cast.
    target.viewBottomSpacing = view;
    view = finder.findRequiredView(source, R.id.relOverlay, "field 'relOverlay'");
    target.relOverlay = finder.castView(view, R.id.relOverlay, "field 'relOverlay'");
    view = finder.findRequiredView(source, R.id.pbLoading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pbLoading, "field 'pbLoading'");
  }

  @Override
  public void unbind(T target) {
    // Only the fragment's references are cleared here; the click listeners set in bind stay on the
    // views themselves.
    target.txtProfile = null;
    target.btnSettings = null;
    target.btnBack = null;
    target.svContents = null;
    target.userDataLayout = null;
    target.bikesLayout = null;
    target.statisticsLayout = null;
    target.achievementsLayout = null;
    target.viewBottomSpacing = null;
    target.relOverlay = null;
    target.pbLoading = null;
  }
}
