/*
 * Connects ChooseFriendsActivity to its layout with ButterKnife. bind assigns the title, action
 * text and friends list views to the activity's fields and sends back-button clicks to onBack, and
 * unbind clears those fields; findRequiredView throws if an id is missing from the layout.
 */
package com.rennetix.map;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class ChooseFriendsActivity$$ViewBinder<T extends ChooseFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtAction, "field 'txtAction'");
    target.txtAction = finder.castView(view, R.id.txtAction, "field 'txtAction'");
    view = finder.findRequiredView(source, R.id.rvFriends, "field 'rvFriends'");
    target.rvFriends = finder.castView(view, R.id.rvFriends, "field 'rvFriends'");
    // The back button has no field and is looked up only for its click handler, and the debouncing
    // listener drops a quick repeat click.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtAction = null;
    target.rvFriends = null;
  }
}
