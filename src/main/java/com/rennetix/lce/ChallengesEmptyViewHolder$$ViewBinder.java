/*
 * Attaches the placeholder row's nine views to a ChallengesEmptyViewHolder. bind finds each
 * required id in the row and stores it, casting only relRoot to RelativeLayout while the others
 * stay plain Views whose backgrounds get themed. unbind nulls every field. The holder's
 * constructor calls ButterKnife.bind, which runs this before initUI.
 */
package com.rennetix.lce;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.rennetix.R;

public class ChallengesEmptyViewHolder$$ViewBinder<T extends ChallengesEmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id in list_item_challenge_empty makes the lookup fail, so the placeholder layout
    // must define all nine.
    view = finder.findRequiredView(source, R.id.relRoot, "field 'relRoot'");
    target.relRoot = finder.castView(view, R.id.relRoot, "field 'relRoot'");
    view = finder.findRequiredView(source, R.id.imgChallenge, "field 'imgChallenge'");
    target.imgChallenge = view;
    view = finder.findRequiredView(source, R.id.viewTitle, "field 'viewTitle'");
    target.viewTitle = view;
    view = finder.findRequiredView(source, R.id.viewDate, "field 'viewDate'");
    target.viewDate = view;
    view = finder.findRequiredView(source, R.id.viewDescription, "field 'viewDescription'");
    target.viewDescription = view;
    view = finder.findRequiredView(source, R.id.viewNumber, "field 'viewNumber'");
    target.viewNumber = view;
    view = finder.findRequiredView(source, R.id.viewType, "field 'viewType'");
    target.viewType = view;
    view = finder.findRequiredView(source, R.id.viewDistance, "field 'viewDistance'");
    target.viewDistance = view;
    view = finder.findRequiredView(source, R.id.viewBtn, "field 'viewBtn'");
    target.viewBtn = view;
  }

  @Override public void unbind(T target) {
    target.relRoot = null;
    target.imgChallenge = null;
    target.viewTitle = null;
    target.viewDate = null;
    target.viewDescription = null;
    target.viewNumber = null;
    target.viewType = null;
    target.viewDistance = null;
    target.viewBtn = null;
  }
}
