/*
 * Gives typed access to the bikes list in layout_bikes without binding any data to it.
 * Construction maps the root and the list, marks the binding dirty and requests a rebind. The
 * rebind only clears the flags again, so the views keep whatever callers set on them.
 */
package com.rennetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.rennetix.R;

/**
 * Binding for layout_bikes. The layout has no variables; the rows bind the theme themselves, so
 * binding only exposes the list.
 */
public class LayoutBikesBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The list is found by id only and keeps its tag.
        sViewsWithIds.put(R.id.rvBikes, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rvBikes;
    /**
     * -1 until the constructor's invalidateAll runs; hasPendingBindings reports true while any bit
     * is set.
     */
    private long mDirtyFlags = -1;

    public LayoutBikesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: slot 0 is the root, found by its tag, and slot 1 is the list, found by its id
        // through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.rvBikes = ((RecyclerView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag. It lets the first rebind run, after which hasPendingBindings
            // turns false.
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable is accepted.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole effect.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutBikesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only views inflated from layout_bikes carry this tag, so a null tag or a view from
        // another layout throws.
        if (!"layout/layout_bikes_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutBikesBinding(bindingComponent, view);
    }
}
