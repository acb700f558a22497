/*
 * Attaches the challenge row's seven views to a ChallengeViewHolder. bind finds each required id
 * in the row view, casts it to its field's type and stores it; unbind sets every field back to
 * null. The holder's constructor calls ButterKnife.bind, which runs this, so the fields are ready
 * before initUI.
 */
package com.rennetix.lce;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class ChallengeViewHolder$$ViewBinder<T extends ChallengeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the row layout lacks the id, so list_item_challenge must define all
    // seven.
    view = finder.findRequiredView(source, R.id.imgChallenge, "field 'imgChallenge'");
    target.imgChallenge = finder.castView(view, R.id.imgChallenge, "field 'imgChallenge'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtDescription, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.txtDescription, "field 'txtDescription'");
    view = finder.findRequiredView(source, R.id.txtTime, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txtTime, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txtDistance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.txtDistance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.txtJoin, "field 'txtJoin'");
    target.txtJoin = finder.castView(view, R.id.txtJoin, "field 'txtJoin'");
    view = finder.findRequiredView(source, R.id.txtType, "field 'txtType'");
    target.txtType = finder.castView(view, R.id.txtType, "field 'txtType'");
  }

  @Override public void unbind(T target) {
    target.imgChallenge = null;
    target.txtTitle = null;
    target.txtDescription = null;
    target.txtTime = null;
    target.txtDistance = null;
    target.txtJoin = null;
    target.txtType = null;
  }
}
