/*
 * Binds the statistics card layout by keeping sixteen views in public fields and using one Theme
 * variable to color the tab labels and dividers. setTheme and invalidateAll set a dirty bit while
 * holding the object lock, then ask for a rebind. executeBindings later takes and clears those
 * bits, and if any bit was set it writes the theme's colors into the views. A null theme is
 * allowed and gives a color of 0 everywhere. The static inflate methods create it, using the
 * default binding component unless one is passed.
 */
package com.rennetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.profile.widgets.AllTimeStatisticsLayout;
import com.rennetix.profile.widgets.MonthlyStatisticsLayout;
import com.rennetix.profile.widgets.WeeklyStatisticsLayout;
import com.rennetix.profile.widgets.YearlyStatisticsLayout;

public class LayoutStatisticsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linTabs, 10);
        sViewsWithIds.put(R.id.txtAllTime, 11);
        sViewsWithIds.put(R.id.weeklyStatisticsLayout, 12);
        sViewsWithIds.put(R.id.monthlyStatisticsLayout, 13);
        sViewsWithIds.put(R.id.yearlyStatisticsLayout, 14);
        sViewsWithIds.put(R.id.allTimeStatisticsLayout, 15);
    }
    // views
    @NonNull
    public final AllTimeStatisticsLayout allTimeStatisticsLayout;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final LinearLayout linTabs;
    @NonNull
    public final MonthlyStatisticsLayout monthlyStatisticsLayout;
    @NonNull
    public final RelativeLayout relCharts;
    @NonNull
    public final RecyclerView rvStatistics;
    @NonNull
    public final TextView txtAllTime;
    @NonNull
    public final TextView txtThisMonth;
    @NonNull
    public final TextView txtThisWeek;
    @NonNull
    public final TextView txtThisYear;
    @NonNull
    public final View viewDivider;
    @NonNull
    public final View viewDivider1;
    @NonNull
    public final View viewDivider2;
    @NonNull
    public final View viewDivider3;
    @NonNull
    public final WeeklyStatisticsLayout weeklyStatisticsLayout;
    @NonNull
    public final YearlyStatisticsLayout yearlyStatisticsLayout;
    // variables
    @Nullable
    private Theme mTheme;
    // dirty flags: bit 0 = theme, bit 1 = invalidate all
    private long mDirtyFlags = -1L;

    public LayoutStatisticsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] root) {
        // The first element of the root array becomes the binding's root. An empty array throws
        // ArrayIndexOutOfBoundsException here.
        super(bindingComponent, root[0], 0);
        // Sixteen slots cover every index the casts below read, 0 through 15. An id mapped to a
        // higher slot would need this count raised.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.allTimeStatisticsLayout = (AllTimeStatisticsLayout) bindings[15];
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.linTabs = (LinearLayout) bindings[10];
        this.monthlyStatisticsLayout = (MonthlyStatisticsLayout) bindings[13];
        this.relCharts = (RelativeLayout) bindings[7];
        this.relCharts.setTag(null);
        this.rvStatistics = (RecyclerView) bindings[9];
        this.rvStatistics.setTag(null);
        this.txtAllTime = (TextView) bindings[11];
        this.txtThisMonth = (TextView) bindings[3];
        this.txtThisMonth.setTag(null);
        this.txtThisWeek = (TextView) bindings[1];
        this.txtThisWeek.setTag(null);
        this.txtThisYear = (TextView) bindings[5];
        this.txtThisYear.setTag(null);
        this.viewDivider = (View) bindings[8];
        this.viewDivider.setTag(null);
        this.viewDivider1 = (View) bindings[2];
        this.viewDivider1.setTag(null);
        this.viewDivider2 = (View) bindings[4];
        this.viewDivider2.setTag(null);
        this.viewDivider3 = (View) bindings[6];
        this.viewDivider3.setTag(null);
        this.weeklyStatisticsLayout = (WeeklyStatisticsLayout) bindings[12];
        this.yearlyStatisticsLayout = (YearlyStatisticsLayout) bindings[14];
        setRootTag(root);
        // Marks the binding fully dirty, so the first executeBindings applies colors even with no
        // theme set, in which case every color is 0.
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
     * Stores the theme, sets bit 0, notifies property 10 and requests a rebind. Example: with the
     * flags at 0 this leaves 0x1, and 0x1 & 0x3 is nonzero, so the next executeBindings recolors
     * the views.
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
        // Both colors fall back to 0 when no theme is set.
        final int theThemeLineColor = mTheme != null ? mTheme.lineColor : 0;
        final int theThemeValueColorsMain = mTheme != null ? mTheme.valueColorsMain : 0;
        // Mask 0x3 covers the theme bit and the invalidate-all bit, so either one recolors all
        // seven views. The three labels and three dividers use valueColorsMain, viewDivider alone
        // uses lineColor, and txtAllTime is left unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtThisMonth, theThemeValueColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtThisWeek, theThemeValueColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtThisYear, theThemeValueColorsMain);
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.viewDivider, theThemeLineColor);
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.viewDivider1, theThemeValueColorsMain);
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.viewDivider2, theThemeValueColorsMain);
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.viewDivider3, theThemeValueColorsMain);
        }
    }
    @NonNull
    public static LayoutStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutStatisticsBinding>inflate(inflater, R.layout.layout_statistics, root, attachToRoot, bindingComponent);
    }
}
