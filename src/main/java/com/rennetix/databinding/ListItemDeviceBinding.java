/*
 * Binds a device list row: a RelativeLayout root holding two text views, of which only txtDevice
 * is styled, taking its text color from the theme's deviceListItemColor. Callers get an instance
 * through inflate or bind, then pass a Theme through setTheme or setVariable. Each setter marks a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object's lock and pushes the color to the view, so flag writes and reads share one
 * monitor.
 */
package com.rennetix.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.pro.Theme;

public class ListItemDeviceBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // txtConnected is located by its id and stored at slot 2 of the bindings array; slots 0
        // and 1 are filled from tags on the root and on txtDevice.
        sViewsWithIds.put(R.id.txtConnected, 2);
    }
    // views
    @NonNull
    public final android.widget.TextView txtConnected;
    @NonNull
    public final android.widget.TextView txtDevice;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private Theme mTheme;

    /**
     * Bit 0x1 marks a changed theme and bit 0x2 a full refresh; the constructor's invalidateAll
     * replaces this all-ones start value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ListItemDeviceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: index 0 is the root, 1 is txtDevice, 2 is txtConnected.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tag is cleared once the view has been mapped; txtConnected was found by id, so its
        // tag is left alone.
        this.mboundView0.setTag(null);
        this.txtConnected = (android.widget.TextView) bindings[2];
        this.txtDevice = (android.widget.TextView) bindings[1];
        this.txtDevice.setTag(null);
        // Records this binding on the root view, so DataBindingUtil can later find it from that
        // view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the color even if setTheme
        // is never called, in which case 0 is passed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR drops any pending theme bit, but 0x2 alone still passes
            // the 0x3 test in executeBindings, so nothing is skipped.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // setTheme or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the theme's variable id; any other id leaves state untouched and returns false. A
        // non-Theme object passed with id 10 fails the cast with ClassCastException.
        if (10 == variableId) {
            setTheme((Theme) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTheme(@Nullable Theme Theme) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mTheme = Theme;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Bits accumulate until the next executeBindings, which applies whichever theme is current
        // at that moment.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public Theme getTheme() {
        return mTheme;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the super constructor is given 0), so there is no
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together, so a setTheme arriving during the pass leaves its
        // bit for the next pass instead of having it wiped by this reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        com.rennetix.pro.Theme theme = mTheme;
        // values
        int themeDeviceListItemColor = 0;
        // computed
        if (((dirtyFlags & 0x3L) != 0)  && (theme != null)) {
            // Example: after construction the flags are 0x2, and setTheme makes them 0x3; 0x3 &
            // 0x3 is nonzero, so the color is read here. With a null theme the color stays 0.
            themeDeviceListItemColor = theme.deviceListItemColor;
        }

        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs whenever either bit was set, even with a null theme, so clearing the theme
            // still pushes 0 to the view.
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtDevice, themeDeviceListItemColor);
        }
    }

    @NonNull
    public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.list_item_device, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes the parent and the attach choice on to DataBindingUtil, which inflates
        // list_item_device and returns this binding.
        return android.databinding.DataBindingUtil.<ListItemDeviceBinding>inflate(inflater, R.layout.list_item_device, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemDeviceBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemDeviceBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view without the list_item_device root tag, including one whose tag is null, raises
        // a RuntimeException naming the tag it had.
        if (!"layout/list_item_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemDeviceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): theme
        flag 1 (0x2L): null
    flag mapping end*/
}
