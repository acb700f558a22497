/*
 * Binds a dots list row whose RelativeLayout root and single TextView both follow the theme: the
 * root's background comes from backgroundColorMain and the text color from valueColorsMain. A
 * Theme arrives through setTheme or setVariable, which set a bit in mDirtyFlags and request a
 * rebind. executeBindings later reads and clears those bits under the object's lock and hands both
 * colors to the adapters in one pass. inflate and bind are the entry points, and bind refuses any
 * view whose tag does not name this layout.
 */
package com.rennetix.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.pro.Theme;

public class ListItemDotsBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every bound view here is found by its tag and none by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    @Nullable
    private Theme mTheme;

    /**
     * 0x1 means the theme changed and 0x2 a full refresh; invalidateAll in the constructor
     * replaces this all-ones start value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ListItemDotsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: index 0 is the root and index 1 the TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Both views were located by tag, so both tags are cleared after mapping.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules a first pass so the adapters run even if no theme is ever set; they then
        // receive 0 for both colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites instead of OR-ing; a pending theme bit is lost, but 0x2 alone still
            // satisfies the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 10 is handled; for it the object must be a Theme or null, otherwise the cast
        // throws ClassCastException.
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
            // Repeated calls before the next pass only set the same bit again, so that pass
            // applies the last theme given.
            mDirtyFlags |= 0x1L;
        }
        // Callbacks registered on this binding hear of id 10 before the rebind is scheduled.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public Theme getTheme() {
        return mTheme;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting under one lock means a setTheme during the pass leaves its bit
            // set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        com.rennetix.pro.Theme theme = mTheme;
        // values
        int themeValueColorsMain = 0;
        int themeBackgroundColorMain = 0;
        // computed
        if (((dirtyFlags & 0x3L) != 0)  && (theme != null)) {
            // Example: flags of 0x1 from setTheme alone give 0x1 & 0x3 = 1, which is nonzero, so
            // both colors are read; a null theme leaves both at 0.
            themeValueColorsMain = theme.valueColorsMain;
            themeBackgroundColorMain = theme.backgroundColorMain;
        }

        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Both colors come from the same theme snapshot, so one pass updates the background
            // and the text together.
            com.rennetix.utils.BindingAdapters.setBackgroundResourceRelativeLayout(this.mboundView0, themeBackgroundColorMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.mboundView1, themeValueColorsMain);
        }
    }

    @NonNull
    public static ListItemDotsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemDotsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the root tag in bind.
        return bind(inflater.inflate(R.layout.list_item_dots, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemDotsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemDotsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ListItemDotsBinding>inflate(inflater, R.layout.list_item_dots, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemDotsBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemDotsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view without the list_item_dots root tag, including one with a null tag, raises a
        // RuntimeException naming the tag it had.
        if (!"layout/list_item_dots_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemDotsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): theme
        flag 1 (0x2L): null
    flag mapping end*/
}
