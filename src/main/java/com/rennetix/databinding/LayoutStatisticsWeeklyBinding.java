/*
 * Binds the weekly chart layout by casting a LinearLayout root in slot 0 and seven bar views,
 * looked up by id in slots 1 to 7, into fields. The Theme variable is stored and returned by
 * getTheme, but no binding step reads it. executeBindings only resets the dirty flags. Instances
 * come from the static inflate methods or from bind, which first checks the root view's tag.
 */
package com.rennetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rennetix.R;
import com.rennetix.pro.Theme;

public class LayoutStatisticsWeeklyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.relBar1, 1);
        sViewsWithIds.put(R.id.relBar2, 2);
        sViewsWithIds.put(R.id.relBar3, 3);
        sViewsWithIds.put(R.id.relBar4, 4);
        sViewsWithIds.put(R.id.relBar5, 5);
        sViewsWithIds.put(R.id.relBar6, 6);
        sViewsWithIds.put(R.id.relBar7, 7);
    }
    // views
    @Nullable
    public final View relBar1;
    @Nullable
    public final View relBar2;
    @Nullable
    public final View relBar3;
    @Nullable
    public final View relBar4;
    @Nullable
    public final View relBar5;
    @Nullable
    public final View relBar6;
    @Nullable
    public final View relBar7;
    @NonNull
    public final LinearLayout linChart;
    // variables
    @Nullable
    private Theme mTheme;
    // dirty flags: bit 1 = invalidate all
    private long mDirtyFlags = -1L;

    public LayoutStatisticsWeeklyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.linChart = (LinearLayout) bindings[0];
        // The root's tag is cleared once it is mapped; the bar views keep their tags.
        this.linChart.setTag(null);
        this.relBar1 = (View) bindings[1];
        this.relBar2 = (View) bindings[2];
        this.relBar3 = (View) bindings[3];
        this.relBar4 = (View) bindings[4];
        this.relBar5 = (View) bindings[5];
        this.relBar6 = (View) bindings[6];
        this.relBar7 = (View) bindings[7];
        setRootTag(root);
        // Sets the flags to 0x2 and requests a rebind. That pass only clears the flags, since no
        // view here depends on a variable.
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
        // Only id 10 is accepted, and its value must be a Theme or null. Other ids leave the theme
        // unchanged and return false.
        if (10 == variableId) {
            setTheme((Theme) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Keeps the theme for getTheme only; no dirty bit is set and no rebind is requested.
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
    public static LayoutStatisticsWeeklyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutStatisticsWeeklyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutStatisticsWeeklyBinding>inflate(inflater, R.layout.layout_statistics_weekly, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutStatisticsWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutStatisticsWeeklyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_statistics_weekly, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutStatisticsWeeklyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutStatisticsWeeklyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_statistics_weekly_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutStatisticsWeeklyBinding(bindingComponent, view);
    }
}
