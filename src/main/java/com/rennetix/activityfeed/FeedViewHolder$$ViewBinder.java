/*
 * Connects each field of a FeedViewHolder to its view in the row layout and attaches click
 * listeners that call the holder's click methods. unbind later nulls the fields so the holder
 * stops referencing the views.
 */
package com.rennetix.activityfeed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

/**
 * T is bounded by FeedViewHolder, so the binder can assign the holder's package-private fields
 * directly.
 */
public class FeedViewHolder$$ViewBinder<T extends com.rennetix.activityfeed.FeedViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error if the id is absent from source. The text passed in
        // names the field and method that needed the view, for that error message.
        view = finder.findRequiredView(source, R.id.linRoot, "field 'linRoot' and method 'click'");
        target.linRoot = finder.castView(view, R.id.linRoot, "field 'linRoot'");
        // DebouncingOnClickListener ignores further clicks until the re-enable step posted after a
        // click has run, so a double tap opens details only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.click();
            }
        });
        // The avatar image and the user name below both route to openProfile.
        view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser' and method 'openProfile'");
        target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.openProfile();
            }
        });
        view = finder.findRequiredView(source, R.id.txtUser, "field 'txtUser' and method 'openProfile'");
        target.txtUser = finder.castView(view, R.id.txtUser, "field 'txtUser'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.openProfile();
            }
        });
        view = finder.findRequiredView(source, R.id.txtActivityTitle, "field 'txtActivityTitle'");
        target.txtActivityTitle = finder.castView(view, R.id.txtActivityTitle, "field 'txtActivityTitle'");
        // viewDivider is declared as a plain View, so it is stored without a cast.
        view = finder.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
        target.viewDivider = view;
        view = finder.findRequiredView(source, R.id.txtDistance, "field 'txtDistance'");
        target.txtDistance = finder.castView(view, R.id.txtDistance, "field 'txtDistance'");
        view = finder.findRequiredView(source, R.id.txtDate, "field 'txtDate'");
        target.txtDate = finder.castView(view, R.id.txtDate, "field 'txtDate'");
        view = finder.findRequiredView(source, R.id.imgRoute, "field 'imgRoute'");
        target.imgRoute = finder.castView(view, R.id.imgRoute, "field 'imgRoute'");
        // A tap on the sync icon goes to onSyncClicked, which acts only for some sync states.
        view = finder.findRequiredView(source, R.id.imgSyncing, "field 'imgSyncing' and method 'onSyncClicked'");
        target.imgSyncing = finder.castView(view, R.id.imgSyncing, "field 'imgSyncing'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onSyncClicked();
            }
        });
    }

    /**
     * Clears every field set in bind. The click listeners stay attached to the views.
     */
    @Override
    public void unbind(
            T target
    ) {
        target.linRoot = null;
        target.imgUser = null;
        target.txtUser = null;
        target.txtActivityTitle = null;
        target.viewDivider = null;
        target.txtDistance = null;
        target.txtDate = null;
        target.imgRoute = null;
        target.imgSyncing = null;
    }
}
