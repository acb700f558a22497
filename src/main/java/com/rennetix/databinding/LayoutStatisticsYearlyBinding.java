/*
 * Binds the yearly statistics layout, whose root is a single RecyclerView and the only view the
 * binding keeps. It has no id lookups and no included layouts. Its Theme variable is stored
 * without driving any view update, so executeBindings only clears the dirty flags. It is created
 * through the inflate methods or through bind, which first checks the root view's tag.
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

import com.rennetix.R;
import com.rennetix.pro.Theme;

public class LayoutStatisticsYearlyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final RecyclerView rvTimeline;
    // variables
    @Nullable
    private Theme mTheme;
    // dirty flags: bit 1 = invalidate all
    private long mDirtyFlags = -1L;

    public LayoutStatisticsYearlyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rvTimeline = (RecyclerView) bindings[0];
        // The root's tag is cleared after mapping.
        this.rvTimeline.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x2 and queues a rebind, whose only effect here is resetting them to
        // 0.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts id 10 only and casts the value to Theme; other ids return false.
        if (10 == variableId) {
            setTheme((Theme) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the theme for getTheme; it marks nothing dirty and requests no rebind.
     */
    public void setTheme(@Nullable Theme Theme) {
        this.mTheme = Theme;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static LayoutStatisticsYearlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutStatisticsYearlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutStatisticsYearlyBinding>inflate(inflater, R.layout.layout_statistics_yearly, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutStatisticsYearlyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutStatisticsYearlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then runs the root through bind and its tag
        // check.
        return bind(inflater.inflate(R.layout.layout_statistics_yearly, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutStatisticsYearlyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutStatisticsYearlyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Continues only when the tag equals the yearly layout string. Otherwise it throws a
        // RuntimeException showing the tag that was found.
        if (!"layout/layout_statistics_yearly_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutStatisticsYearlyBinding(bindingComponent, view);
    }
}
