package com.rennetix.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.rennetix.R;
import com.rennetix.pro.Theme;

/**
 * Binds list_item_leaderboard to a Theme: only the row background follows it. LeaderboardViewHolder
 * finds the photo, name and distance views itself and colours them per user.
 */
public class ListItemLeaderboardBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private Theme mTheme;

    /**
     * All bits set until invalidateAll narrows it to 0x2, so the binding counts as pending from
     * construction.
     */
    private long mDirtyFlags = -1L;

    public ListItemLeaderboardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot: the RelativeLayout root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        int themeBackgroundColorMain = 0;
        // computed
        if (((dirtyFlags & 0x3L) != 0)  && (theme != null)) {
            themeBackgroundColorMain = theme.backgroundColorMain;
        }

        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            com.rennetix.utils.BindingAdapters.setBackgroundResourceRelativeLayout(this.mboundView0, themeBackgroundColorMain);
        }
    }

    @NonNull
    public static ListItemLeaderboardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from list_item_leaderboard, including views with no tag.
        if (!"layout/list_item_leaderboard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemLeaderboardBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): theme
        flag 1 (0x2L): null
    flag mapping end*/
}
