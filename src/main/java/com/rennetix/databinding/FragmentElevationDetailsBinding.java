/*
 * Binds the fragment_elevation_details layout to a Theme by coloring a divider view and a label.
 * The chart, the title row and the data list are only located and exposed. With no included
 * layouts, the pending state lives entirely in mDirtyFlags. setTheme and invalidateAll set bits
 * and request a rebind, and executeBindings reads and clears them under the object lock before
 * applying lineColor and valueColorsMain. Instances come from the static inflate or bind
 * factories, which require this layout's tag on the root view.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.profile.viewmodels.BikeViewModel;
import com.rennetix.utils.BindingAdapters;

public class FragmentElevationDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LineChart lineChart;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final View mboundView2;
    @NonNull
    public final RelativeLayout relTitle;
    @NonNull
    public final RecyclerView rvData;
    @NonNull
    public final TextView txtLabel;
    @Nullable
    private Theme mTheme;
    /**
     * Bit value 1 records a theme change and bit value 2 a full invalidation. Either one causes
     * executeBindings to repaint the two themed views.
     */
    private long mDirtyFlags;

    static {
        // There are no included layouts, so sIncludes is null and this binding has no child
        // bindings to forward to.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id go to slots 3 to 5. Slots 0 to 2 hold the root, the label and the
        // divider, reached through layout tags.
        sViewsWithIds.put(R.id.relTitle, 3);
        sViewsWithIds.put(R.id.lineChart, 4);
        sViewsWithIds.put(R.id.rvData, 5);
    }

    public FragmentElevationDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots, matching the indexes cast below.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.lineChart = (LineChart) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.relTitle = (RelativeLayout) bindings[3];
        this.rvData = (RecyclerView) bindings[5];
        this.txtLabel = (TextView) bindings[1];
        this.txtLabel.setTag(null);
        setRootTag(root);
        // The first pass colors the divider and the label with 0 until a theme is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 2. Because 2 & 3 = 2, the next pass performs a full
            // repaint.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // With no child bindings, pending work means only that the flags are nonzero.
        synchronized (this) {
            boolean z;
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 10, the theme, is accepted. Other ids return false.
        if (10 == variableId) {
            setTheme((Theme) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTheme(@Nullable Theme Theme) {
        this.mTheme = Theme;
        synchronized (this) {
            // Sets bit 1 under the lock. For example, 0 | 1 = 1, which the next pass treats as a
            // theme change.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public Theme getTheme() {
        return this.mTheme;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        int themeValueColorsMain = 0;
        int themeLineColor = 0;
        synchronized (this) {
            // The flags are read and zeroed under one lock, so a concurrent setTheme sets bit 1
            // again instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Theme theme = this.mTheme;
        // A null theme leaves both colors at 0, and those zeros are still applied below.
        if ((dirtyFlags & 3) != 0 && theme != null) {
            themeValueColorsMain = theme.valueColorsMain;
            themeLineColor = theme.lineColor;
        }
        if ((dirtyFlags & 3) != 0) {
            // The divider takes lineColor and the label text takes valueColorsMain. Nothing else
            // in this layout is themed.
            BindingAdapters.setBackgroundResource(this.mboundView2, themeLineColor);
            BikeViewModel.setTextViewColor(this.txtLabel, themeValueColorsMain);
        }
    }

    @NonNull
    public static FragmentElevationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentElevationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentElevationDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_elevation_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentElevationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentElevationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind applies the tag check.
        return bind(inflater.inflate(R.layout.fragment_elevation_details, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentElevationDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentElevationDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Anything else raises a RuntimeException
        // that names the tag found.
        if ("layout/fragment_elevation_details_0".equals(view.getTag())) {
            return new FragmentElevationDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
