/*
 * Binds a tab strip row: a LinearLayout root with two RelativeLayout tabs, each holding a
 * TextView. Only the root is themed, taking the theme's backgroundColorMain; the tab layouts and
 * labels are exposed as public fields, and no expression here touches them. A Theme comes in
 * through setTheme or setVariable, which mark a dirty bit and request a rebind. executeBindings
 * then reads and clears those bits under the object's lock before setting the background. inflate
 * and bind create instances, and bind insists that the view carries this layout's root tag.
 */
package com.rennetix.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.pro.Theme;

public class ListItemFeedTabsBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // All four tab views are found by id and go into slots 1 to 4; slot 0, the root, is the
        // only view found by tag.
        sViewsWithIds.put(R.id.relAllActivities, 1);
        sViewsWithIds.put(R.id.txtAllActivities, 2);
        sViewsWithIds.put(R.id.relMyActivities, 3);
        sViewsWithIds.put(R.id.txtMyActivities, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout relAllActivities;
    @NonNull
    public final android.widget.RelativeLayout relMyActivities;
    @NonNull
    public final android.widget.TextView txtAllActivities;
    @NonNull
    public final android.widget.TextView txtMyActivities;
    // variables
    @Nullable
    private Theme mTheme;

    /**
     * 0x1 flags a new theme and 0x2 a full refresh; invalidateAll in the constructor sets this to
     * exactly 0x2.
     */
    private long mDirtyFlags = -1L;

    public ListItemFeedTabsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root was mapped by tag, so only its tag is cleared.
        this.mboundView0.setTag(null);
        this.relAllActivities = (android.widget.RelativeLayout) bindings[1];
        this.relMyActivities = (android.widget.RelativeLayout) bindings[3];
        this.txtAllActivities = (android.widget.TextView) bindings[2];
        this.txtMyActivities = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Guarantees one pass that sets the background, with 0 if no theme is ever supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR: a pending theme bit is discarded, but 0x2 still meets the 0x3
            // mask.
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
        // Id 10 is the theme; other ids return false and leave state alone, and a non-Theme value
        // fails the cast.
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
            // Repeated calls before the next pass only set this bit again, so the pass applies the
            // last theme given.
            mDirtyFlags |= 0x1L;
        }
        // Callbacks registered on this binding are told about id 10 before the rebind is
        // requested.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public Theme getTheme() {
        return mTheme;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and reset happen under the lock, so a setTheme racing the pass keeps its
            // bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        com.rennetix.pro.Theme theme = mTheme;
        // values
        int themeBackgroundColorMain = 0;
        // computed
        if (((dirtyFlags & 0x3L) != 0)  && (theme != null)) {
            // Example: flags of 0x1 after setTheme give 0x1 & 0x3 = 1, so the background color is
            // read; a null theme leaves it at 0.
            themeBackgroundColorMain = theme.backgroundColorMain;
        }

        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Only the root's background depends on the theme; the tab layouts and labels are not
            // changed here.
            com.rennetix.utils.BindingAdapters.setBackgroundResourceLinearLayout(this.mboundView0, themeBackgroundColorMain);
        }
    }

    @NonNull
    public static ListItemFeedTabsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemFeedTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, then hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.list_item_feed_tabs, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemFeedTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemFeedTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes the parent and the attach choice through to DataBindingUtil, which inflates
        // list_item_feed_tabs.
        return android.databinding.DataBindingUtil.<ListItemFeedTabsBinding>inflate(inflater, R.layout.list_item_feed_tabs, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemFeedTabsBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemFeedTabsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view lacking the list_item_feed_tabs root tag, or having no tag at all, raises a
        // RuntimeException naming the tag it had.
        if (!"layout/list_item_feed_tabs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemFeedTabsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): theme
        flag 1 (0x2L): null
    flag mapping end*/
}
