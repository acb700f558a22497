/*
 * Connects the progress dialog's six fields to its layout. bind looks up each required id in the
 * inflated view and stores it on the fragment, casting the text and image views to their field
 * types while the two bar views stay plain Views. unbind nulls all six so the fragment no longer
 * holds the view tree.
 */
package com.rennetix.lce;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class ChallengeProgressDialogFragment$$ViewBinder<T extends ChallengeProgressDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so dialog_fragment_challenge_progress must
    // define all six ids.
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtPercentage, "field 'txtPercentage'");
    target.txtPercentage = finder.castView(view, R.id.txtPercentage, "field 'txtPercentage'");
    view = finder.findRequiredView(source, R.id.txtValue, "field 'txtValue'");
    target.txtValue = finder.castView(view, R.id.txtValue, "field 'txtValue'");
    view = finder.findRequiredView(source, R.id.totalValue, "field 'totalValue'");
    target.totalValue = view;
    view = finder.findRequiredView(source, R.id.progressValue, "field 'progressValue'");
    target.progressValue = view;
    view = finder.findRequiredView(source, R.id.imgChallenge, "field 'imgChallenge'");
    target.imgChallenge = finder.castView(view, R.id.imgChallenge, "field 'imgChallenge'");
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtPercentage = null;
    target.txtValue = null;
    target.totalValue = null;
    target.progressValue = null;
    target.imgChallenge = null;
  }
}
