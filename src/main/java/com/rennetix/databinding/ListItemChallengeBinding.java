package com.rennetix.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.rennetix.R;
import com.rennetix.pro.Theme;

/**
 * Binds list_item_challenge to a Theme: the bordered row background, the challenge text colours and
 * the bike icon beside the goal follow it. The image and the join button are reached by id only;
 * ChallengeViewHolder fills them.
 */
public class ListItemChallengeBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView txtDescription;
    @NonNull
    public final android.widget.TextView txtDistance;
    @NonNull
    public final android.widget.TextView txtTime;
    @NonNull
    public final android.widget.TextView txtTitle;
    @NonNull
    public final android.widget.TextView txtType;
    // variables
    @Nullable
    private Theme mTheme;

    /**
     * All bits set until invalidateAll narrows it to 0x2, so the binding counts as pending from
     * construction.
     */
    private long mDirtyFlags = -1L;

    public ListItemChallengeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, 1 to 5 are the themed text views, each tagged "binding_N".
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtDescription = (android.widget.TextView) bindings[2];
        this.txtDescription.setTag(null);
        this.txtDistance = (android.widget.TextView) bindings[3];
        this.txtDistance.setTag(null);
        this.txtTime = (android.widget.TextView) bindings[4];
        this.txtTime.setTag(null);
        this.txtTitle = (android.widget.TextView) bindings[1];
        this.txtTitle.setTag(null);
        this.txtType = (android.widget.TextView) bindings[5];
        this.txtType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 10, the theme, is accepted; other ids return false and change nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setTheme((Theme) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTheme(@Nullable Theme Theme) {
        this.mTheme = Theme;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        com.rennetix.pro.Theme theme = mTheme;
        // values
        int themeChallengeBorder = 0;
        int themeColorTextChallenge = 0;
        int themeLabelColorsMain = 0;
        int themeDistanceDrawable = 0;
        // computed
        if (((dirtyFlags & 0x3L) != 0)  && (theme != null)) {
            themeChallengeBorder = theme.challengeBorder;
            themeColorTextChallenge = theme.colorTextChallenge;
            themeLabelColorsMain = theme.labelColorsMain;
            themeDistanceDrawable = theme.distanceDrawable;
        }

        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // challengeBorder is a drawable resource, not a colour, so the view's own setter is
            // used. 0 (no theme) removes the background.
            this.mboundView0.setBackgroundResource(themeChallengeBorder);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtTitle, themeColorTextChallenge);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtDescription, themeLabelColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtDistance, themeColorTextChallenge);
            com.rennetix.utils.BindingAdapters.setDrawableLeft(this.txtDistance, themeDistanceDrawable);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtTime, themeLabelColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtType, themeLabelColorsMain);
        }
    }

    @NonNull
    public static ListItemChallengeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from list_item_challenge, including views with no tag.
        if (!"layout/list_item_challenge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemChallengeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): theme
        flag 1 (0x2L): null
    flag mapping end*/
}
