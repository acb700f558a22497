/*
 * Gives typed access to a bike-management row, its label and its checkbox, without binding data to
 * either. The constructor maps three slots, marks the binding dirty and requests a rebind.
 * executeBindings then only clears the flag, so callers set the row's contents through the public
 * fields.
 */
package com.rennetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetix.R;

/**
 * Binding for list_item_bike_management. The layout has no variables: the holder fills the label
 * or the checkbox itself, so binding only exposes the views.
 */
public class ListItemBikeManagementBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Both views are found by id only and keep their tags.
        sViewsWithIds.put(R.id.txtBike, 1);
        sViewsWithIds.put(R.id.chbBike, 2);
    }

    @NonNull
    public final CheckBox chbBike;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView txtBike;
    /**
     * -1 until invalidateAll sets 0x1; any non-zero value counts as pending.
     */
    private long mDirtyFlags = -1;

    public ListItemBikeManagementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, found by its tag; slots 1 and 2 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = ((RelativeLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.txtBike = ((TextView) bindings[1]);
        this.chbBike = ((CheckBox) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single flag bit. Assigning it replaces the initial -1, and the next
            // executeBindings leaves the flags at zero.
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
        // Every id is refused, so a caller that sets a theme or a model on this row gets false and
        // nothing changes.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observables, so no field change can reach this method.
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
    public static ListItemBikeManagementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or a tag from another layout throws, so bind never wraps a view whose
        // children differ from this layout.
        if (!"layout/list_item_bike_management_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemBikeManagementBinding(bindingComponent, view);
    }
}
