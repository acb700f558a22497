/*
 * Binds the views of the activity_device_list layout to one Theme variable and passes the theme's
 * back drawable, main background colour and value text colour to static setters for those views.
 * The constructor finds the five views in the inflated tree, then marks everything dirty so the
 * first rebind applies the theme. setTheme, or setVariable with id 10, sets a dirty bit and
 * requests a rebind. executeBindings then reads and clears the bits under the object's lock and
 * applies the values. The static inflate and bind methods are the ways to create an instance.
 */
package com.rennetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.pro.Theme;

public class ActivityDeviceListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 4 of the bindings array is found by this view id rather than by a layout tag, so
        // the constructor leaves the RecyclerView's tag alone.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvDevices, 4);
    }
    // views
    @NonNull
    public final ImageView btnBack;
    @NonNull
    private final LinearLayout linRoot;
    @NonNull
    public final RecyclerView rvDevices;
    @NonNull
    public final TextView txtDeviceDiscovery;
    @NonNull
    public final TextView txtScan;
    // variables
    @Nullable
    private Theme mTheme;

    /**
     * The constructor passes 0 to the superclass, so no local fields are observed and every change
     * notification is answered with false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    // dirty flag
    private  long mDirtyFlags = -1;
    /**
     * Bit 0x1 marks a theme change and bit 0x2 a full invalidation. The field starts at -1, with
     * all bits set, but the invalidateAll call at the end of this constructor overwrites it with
     * 0x2.
     */
    public ActivityDeviceListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree and fills a five-slot array. Slots 0 to 3 come from the
        // views' layout tags and slot 4 from sViewsWithIds; sIncludes is null because this layout
        // embeds no other binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnBack = (ImageView) bindings[1];
        // The tag that located this view is cleared once the view is held in a field; the same is
        // done for the other tagged views below.
        this.btnBack.setTag(null);
        this.linRoot = (LinearLayout) bindings[0];
        this.linRoot.setTag(null);
        this.rvDevices = (RecyclerView) bindings[4];
        this.txtDeviceDiscovery = (TextView) bindings[2];
        this.txtDeviceDiscovery.setTag(null);
        this.txtScan = (TextView) bindings[3];
        this.txtScan.setTag(null);
        // invalidateAll comes last so the first rebind sees every view field already assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than OR-ing them: 0x2 alone falls inside the 0x3
                // mask in executeBindings, so the next pass applies the theme even if setTheme was
                // never called.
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
     * Only variable id 10 is accepted; any other id leaves state untouched and returns false. A
     * non-Theme object passed with id 10 fails the cast with ClassCastException.
     */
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
     * Null is accepted, and executeBindings then passes 0 for every theme value. The reference is
     * stored first, bit 0x1 is set, notifyPropertyChanged(10) informs listeners on this binding,
     * and requestRebind schedules executeBindings.
     */
    public void setTheme(@Nullable Theme Theme) {
        this.mTheme = Theme;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        // Copying and clearing the flags in one locked step means a setTheme that arrives while
        // bindings run sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int valueColorsMainMTheme = 0;
        int backgroundColorMainMTheme = 0;
        com.rennetix.pro.Theme theme = mTheme;
        int backDrawableMTheme = 0;

        // The 0x3 mask covers both the theme bit and the invalidate bit; with a null theme the
        // three locals keep their initial 0.
        if ((dirtyFlags & 0x3L) != 0) {
                if (theme != null) {
                    // read theme.valueColorsMain
                    valueColorsMainMTheme = theme.valueColorsMain;
                    // read theme.backgroundColorMain
                    backgroundColorMainMTheme = theme.backgroundColorMain;
                    // read theme.backDrawable
                    backDrawableMTheme = theme.backDrawable;
                }
        }
        // Right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so all four setters run;
        // a pass with flags 0 skips them.
        if ((dirtyFlags & 0x3L) != 0) {
            com.rennetix.utils.BindingAdapters.setImageViewResource(this.btnBack, backDrawableMTheme);
            com.rennetix.utils.BindingAdapters.setBackgroundResourceLinearLayout(this.linRoot, backgroundColorMainMTheme);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtDeviceDiscovery, valueColorsMainMTheme);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtScan, valueColorsMainMTheme);
        }
    }
    /**
     * Uses the default component from DataBindingUtil; root and attachToRoot decide the parent
     * used for layout and whether the view is added to it.
     */
    @NonNull
    public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityDeviceListBinding>inflate(inflater, com.rennetix.R.layout.activity_device_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then checks the tag and binds through bind.
     */
    @NonNull
    public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.rennetix.R.layout.activity_device_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDeviceListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root must carry this layout's tag. Any other tag, including null, raises a
     * RuntimeException that names the tag it found.
     */
    @NonNull
    public static ActivityDeviceListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_device_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDeviceListBinding(bindingComponent, view);
    }
}
