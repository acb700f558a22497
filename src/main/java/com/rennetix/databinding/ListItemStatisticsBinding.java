package com.rennetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.pro.Theme;

/**
 * Binding for list_item_statistics. The theme gives the label its colour; the holder colours the
 * value and the unit itself. Bits: 0x1 theme set, 0x2 full invalidation.
 */
public class ListItemStatisticsBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The value and the unit are found by id only and keep their tags.
        sViewsWithIds.put(R.id.txtValue, 2);
        sViewsWithIds.put(R.id.txtMetric, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView txtLabel;
    @NonNull
    public final TextView txtMetric;
    @NonNull
    public final TextView txtValue;
    @Nullable
    private Theme mTheme;
    private long mDirtyFlags = -1;

    public ListItemStatisticsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.txtLabel = ((TextView) bindings[1]);
        this.txtLabel.setTag(null);
        this.txtValue = ((TextView) bindings[2]);
        this.txtMetric = ((TextView) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2;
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
     * Only id 10, the theme, is accepted. Other ids return false and change nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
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
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themeLabelColorsMain = 0;
        Theme theme = mTheme;

        // A null theme passes 0 to the label.
        if ((dirtyFlags & 0x3L) != 0) {
            if (theme != null) {
                themeLabelColorsMain = theme.labelColorsMain;
            }
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtLabel, themeLabelColorsMain);
        }
    }

    @NonNull
    public static ListItemStatisticsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from list_item_statistics, including one with no tag.
        if (!"layout/list_item_statistics_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemStatisticsBinding(bindingComponent, view);
    }
}
