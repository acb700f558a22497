/*
 * Binds the activity_feed layout, which embeds a toolbar layout with its own binding, to a Theme.
 * The theme's main background colour goes to the root and its line colour to a separator, and the
 * same theme object is forwarded to the toolbar binding. The toolbar binding is local field 0, so
 * a whole-binding change reported there sets a dirty bit and triggers a rebind of this layout.
 * invalidateAll, hasPendingBindings and executeBindings all reach into the toolbar too, so the two
 * bindings are refreshed together.
 */
package com.rennetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.pro.Theme;

public class ActivityFeedBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in total. setIncludes records that the view at index 0 contains the toolbar
        // layout, whose binding occupies slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {com.rennetix.R.layout.toolbar});
        // Slots 3 to 6 hold views without bound expressions, found by these ids; their tags are
        // left untouched.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.rvFeed, 4);
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.viewOverlay, 6);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout linRoot;
    @NonNull
    public final android.widget.ProgressBar progress;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvFeed;
    @NonNull
    public final android.view.View separator;
    @NonNull
    public final android.view.View viewOverlay;
    /**
     * Binding of the included toolbar layout, registered in the constructor as a contained binding
     * of this one.
     */
    @Nullable
    public final com.rennetix.databinding.ToolbarBinding viewToolbar;
    // variables
    @Nullable
    private Theme mTheme;

    /**
     * Local field 0 is the toolbar binding; any other id is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewToolbar((com.rennetix.databinding.ToolbarBinding) object, fieldId);
            default :
                return false;
        }
    }
    /**
     * Any non-zero fieldId is not handled here and returns false, so it requests no rebind of this
     * layout.
     */
    private boolean onChangeViewToolbar(com.rennetix.databinding.ToolbarBinding ViewToolbar, int fieldId) {
        // field id 0 means every property of the toolbar binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = -1;
    public ActivityFeedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 passed to the superclass is the number of observed local fields, matching the
        // single toolbar case in onFieldChange.
        super(bindingComponent, root, 1);
        // Slots 0 and 1 are found by layout tag, slot 2 is the included toolbar binding, and slots
        // 3 to 6 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.linRoot = (android.widget.RelativeLayout) bindings[0];
        this.linRoot.setTag(null);
        this.progress = (android.widget.ProgressBar) bindings[5];
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[3];
        this.rvFeed = (android.support.v7.widget.RecyclerView) bindings[4];
        this.separator = (android.view.View) bindings[1];
        this.separator.setTag(null);
        this.viewOverlay = (android.view.View) bindings[6];
        this.viewToolbar = (com.rennetix.databinding.ToolbarBinding) bindings[2];
        setContainedBinding(this.viewToolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag layout: 0x1 toolbar changed, 0x2 theme set, 0x4 full invalidation.
                // Invalidating the toolbar as well makes both bindings re-apply everything on the
                // next pass.
                mDirtyFlags = 0x4L;
        }
        viewToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending for this binding as well.
        if (viewToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the id of the theme variable
        if (10 == variableId) {
            setTheme((Theme) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x2. With a null theme the colour values stay 0, and null is also passed on to the
     * toolbar.
     */
    public void setTheme(@Nullable Theme Theme) {
        this.mTheme = Theme;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public Theme getTheme() {
        return mTheme;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made during this pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int backgroundColorMainMTheme = 0;
        int lineColorMTheme = 0;
        com.rennetix.pro.Theme theme = mTheme;

        // Mask 0x6 holds the theme and invalidate bits but leaves out toolbar bit 0x1, so a
        // toolbar-only change (0x1 & 0x6 = 0) skips the theme reads and setters.
        if ((dirtyFlags & 0x6L) != 0) {
                if (theme != null) {
                    // read theme.backgroundColorMain
                    backgroundColorMainMTheme = theme.backgroundColorMain;
                    // read theme.lineColor
                    lineColorMTheme = theme.lineColor;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.rennetix.utils.BindingAdapters.setBackgroundResourceRelativeLayout(this.linRoot, backgroundColorMainMTheme);
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.separator, lineColorMTheme);
            // The toolbar receives the same theme object, null included, but only when this
            // layout's theme or invalidate bit was set.
            this.viewToolbar.setTheme(theme);
        }
        // This call sits outside the mask check, so the toolbar's own pending bindings run on
        // every pass of this one, including passes caused only by a toolbar change.
        executeBindingsOn(viewToolbar);
    }
    @NonNull
    public static ActivityFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil with the default component; root and attachToRoot decide the parent
        // and whether the view is attached to it.
        return DataBindingUtil.<ActivityFeedBinding>inflate(inflater, com.rennetix.R.layout.activity_feed, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and binds the view through
        // bind.
        return bind(inflater.inflate(com.rennetix.R.layout.activity_feed, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFeedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFeedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag on the root raises a RuntimeException that names the tag
        // found.
        if (!"layout/activity_feed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeedBinding(bindingComponent, view);
    }
}
