package com.rennetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.profile.viewmodels.BikeViewModel;

/**
 * Binds a BikeViewModel and a Theme onto a bike row: the name and distance come from the view
 * model, the name colour and the row background from the theme, the distance colour from the view
 * model. Bits in mDirtyFlags: 0x1 view model replaced or changed, 0x2 theme, 0x4 full invalidation.
 */
public class ListItemBikeBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView txtDistance;
    @NonNull
    public final TextView txtName;
    @Nullable
    private BikeViewModel mBikeViewModel;
    @Nullable
    private Theme mTheme;
    private long mDirtyFlags = -1;

    public ListItemBikeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed-object slot: slot 0 is the view model, whose notifyChange rebinds the row.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = ((RelativeLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.txtName = ((TextView) bindings[1]);
        this.txtName.setTag(null);
        this.txtDistance = ((TextView) bindings[2]);
        this.txtDistance.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4;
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
     * Id 2 is the bike view model and 10 the theme. Other ids return false and change nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setBikeViewModel((BikeViewModel) variable);
        }
        else if (10 == variableId) {
            setTheme((Theme) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBikeViewModel(@Nullable BikeViewModel BikeViewModel) {
        updateRegistration(0, BikeViewModel);
        this.mBikeViewModel = BikeViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setTheme(@Nullable Theme Theme) {
        this.mTheme = Theme;
        synchronized (this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The view model has no bindable properties of its own, so any change rebinds the
                // whole row.
                synchronized (this) {
                    mDirtyFlags |= 0x1;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bikeName = null;
        java.lang.String bikeDistance = null;
        int bikeTextColor = 0;
        int themeValueColorsMain = 0;
        int themeBackgroundColorMain = 0;
        BikeViewModel bikeViewModel = mBikeViewModel;
        Theme theme = mTheme;

        if ((dirtyFlags & 0x5L) != 0) {
            // A null view model leaves the texts null and the colour 0.
            if (bikeViewModel != null) {
                bikeName = bikeViewModel.getBikeName();
                bikeDistance = bikeViewModel.getBikeDistance();
                bikeTextColor = bikeViewModel.getTextColor();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (theme != null) {
                themeValueColorsMain = theme.valueColorsMain;
                themeBackgroundColorMain = theme.backgroundColorMain;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, bikeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtDistance, bikeDistance);
            BikeViewModel.setTextViewColor(this.txtDistance, bikeTextColor);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.rennetix.utils.BindingAdapters.setBackgroundResourceRelativeLayout(this.mboundView0, themeBackgroundColorMain);
            BikeViewModel.setTextViewColor(this.txtName, themeValueColorsMain);
        }
    }

    @NonNull
    public static ListItemBikeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from list_item_bike, including one with no tag.
        if (!"layout/list_item_bike_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemBikeBinding(bindingComponent, view);
    }
}
