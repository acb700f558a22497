/*
 * Binds the monthly statistics layout by casting nine views into fields: a LinearLayout root in
 * slot 0, plus seven weekday labels and a RecyclerView found by id in slots 1 to 8. The Theme
 * variable is only stored and read back. executeBindings just clears the dirty flags, so this
 * binding pushes no values into its views. The static inflate and bind methods create it, and bind
 * checks the root view's tag first.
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
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.pro.Theme;

public class LayoutStatisticsMonthlyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtMon, 1);
        sViewsWithIds.put(R.id.txtTue, 2);
        sViewsWithIds.put(R.id.txtWed, 3);
        sViewsWithIds.put(R.id.txtThu, 4);
        sViewsWithIds.put(R.id.txtFri, 5);
        sViewsWithIds.put(R.id.txtSat, 6);
        sViewsWithIds.put(R.id.txtSun, 7);
        sViewsWithIds.put(R.id.rvMonth, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rvMonth;
    @NonNull
    public final TextView txtFri;
    @NonNull
    public final TextView txtMon;
    @NonNull
    public final TextView txtSat;
    @NonNull
    public final TextView txtSun;
    @NonNull
    public final TextView txtThu;
    @NonNull
    public final TextView txtTue;
    @NonNull
    public final TextView txtWed;
    // variables
    @Nullable
    private Theme mTheme;
    // dirty flags: bit 1 = invalidate all
    private long mDirtyFlags = -1L;

    public LayoutStatisticsMonthlyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the id-mapped children keep theirs.
        this.mboundView0.setTag(null);
        this.rvMonth = (RecyclerView) bindings[8];
        this.txtFri = (TextView) bindings[5];
        this.txtMon = (TextView) bindings[1];
        this.txtSat = (TextView) bindings[6];
        this.txtSun = (TextView) bindings[7];
        this.txtThu = (TextView) bindings[4];
        this.txtTue = (TextView) bindings[2];
        this.txtWed = (TextView) bindings[3];
        setRootTag(root);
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
        if (10 == variableId) {
            setTheme((Theme) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value. It sets no dirty bit and requests no rebind, so no view changes when
     * it is called.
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
    public static LayoutStatisticsMonthlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutStatisticsMonthlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutStatisticsMonthlyBinding>inflate(inflater, R.layout.layout_statistics_monthly, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutStatisticsMonthlyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutStatisticsMonthlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_statistics_monthly, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutStatisticsMonthlyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutStatisticsMonthlyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_statistics_monthly_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutStatisticsMonthlyBinding(bindingComponent, view);
    }
}
