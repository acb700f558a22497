/*
 * Keeps a header row's title and edit-link colours in step with a Theme. setTheme sets dirty bit
 * 0x1 and invalidateAll sets bit 0x2, and each asks for a rebind. executeBindings later takes and
 * clears the bits under the lock and, if either was set, passes the theme's two colours to
 * BikeViewModel.setTextViewColor. The static inflate and bind methods create the binding, and bind
 * refuses any view whose tag isn't this layout's.
 */
package com.rennetix.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.pro.Theme;

/**
 * Binds list_item_header to a Theme: the header title takes the theme's label colour and the
 * edit link its value colour. The lock icon is exposed by ID but never bound.
 */
public class ListItemHeaderBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps imgLocker's id to slot 3, so mapBindings finds it by id rather than by a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imgLocker, 3);
    }
    // views
    @NonNull
    public final android.widget.ImageView imgLocker;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView txtEdit;
    @NonNull
    public final android.widget.TextView txtTitle;
    // variables
    @Nullable
    private Theme mTheme;

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ListItemHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root, 1 txtTitle and 2 txtEdit (found by their tags) and 3
        // imgLocker (found by ID).
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the view. imgLocker is found by id,
        // so its tag is left as it is.
        this.mboundView0.setTag(null);
        this.txtTitle = (android.widget.TextView) bindings[1];
        this.txtTitle.setTag(null);
        this.txtEdit = (android.widget.TextView) bindings[2];
        this.txtEdit.setTag(null);
        this.imgLocker = (android.widget.ImageView) bindings[3];
        setRootTag(root);
        // Schedules a first pass even with no theme set, so the title and edit link start out with
        // colour 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 forces a full rebind, which already covers a pending theme bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Either bit, theme or full rebind, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the id of the theme variable
        if (10 == variableId) {
            // A null theme is accepted, and any other non-Theme object fails the cast.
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
            // OR rather than assignment, so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of variable 10, then schedules executeBindings.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public Theme getTheme() {
        return mTheme;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under the lock, so a setTheme call that arrives during binding sets
            // fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rennetix.pro.Theme theme = mTheme;
        int themeLabelColorsMain = 0;
        int themeValueColorsMain = 0;
        // With no theme both colours stay 0, and 0 is still passed on below.
        if (((dirtyFlags & 0x3L) != 0) && (theme != null)) {
            themeLabelColorsMain = theme.labelColorsMain;
            themeValueColorsMain = theme.valueColorsMain;
        }
        // The mask covers both bits. After only setTheme the flags are 0x1, and 0x1 & 0x3 = 1, so
        // both views are coloured again.
        if ((dirtyFlags & 0x3L) != 0) {
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtTitle, themeLabelColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtEdit, themeValueColorsMain);
        }
    }

    @NonNull
    public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through the same tag check as any other bound view.
        return bind(inflater.inflate(R.layout.list_item_header, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it only when attachToRoot is true, and
        // builds the binding.
        return android.databinding.DataBindingUtil.<ListItemHeaderBinding>inflate(inflater, R.layout.list_item_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemHeaderBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemHeaderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view with no tag fails too, since equals(null) is false.
        if (!"layout/list_item_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemHeaderBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): theme
        flag 1 (0x2L): null
    flag mapping end*/
}
