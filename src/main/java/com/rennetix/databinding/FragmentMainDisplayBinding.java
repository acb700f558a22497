/*
 * Wires the views of the fragment_main_display layout to typed fields and colors them from a
 * Theme. A static inflate or bind method checks the root's tag and calls the constructor, which
 * pulls views from a 36-slot array filled by mapBindings. Views in slots 24 to 35 are found by ID
 * and only exposed as fields. Slots 0 to 23 are found by tag, and all of them except relRoot are
 * recolored. setTheme stores the theme and sets a dirty bit. executeBindings later consumes the
 * bits under the instance lock and spreads four theme colors: label color to the seven lblPosition
 * views, value color to the seven txtPosition views, line color to the eight separator views, and
 * background color to mainActivityView.
 */
package com.rennetix.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.pro.Theme;

public class FragmentMainDisplayBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtGpsSignal, 24);
        sViewsWithIds.put(R.id.relPosition0, 25);
        sViewsWithIds.put(R.id.imgTemperatureError, 26);
        sViewsWithIds.put(R.id.relRenneTix, 27);
        sViewsWithIds.put(R.id.relPosition1, 28);
        sViewsWithIds.put(R.id.relHeartRate, 29);
        sViewsWithIds.put(R.id.relPosition3, 30);
        sViewsWithIds.put(R.id.relPosition4, 31);
        sViewsWithIds.put(R.id.relElevation, 32);
        sViewsWithIds.put(R.id.relPosition6, 33);
        sViewsWithIds.put(R.id.relBottomPanel, 34);
        sViewsWithIds.put(R.id.viewOverlay, 35);
    }
    // views
    @NonNull
    public final android.widget.ImageView imgTemperatureError;
    @NonNull
    public final android.widget.TextView lblPosition0;
    @NonNull
    public final android.widget.TextView lblPosition1;
    @NonNull
    public final android.widget.TextView lblPosition2;
    @NonNull
    public final android.widget.TextView lblPosition3;
    @NonNull
    public final android.widget.TextView lblPosition4;
    @NonNull
    public final android.widget.TextView lblPosition5;
    @NonNull
    public final android.widget.TextView lblPosition6;
    @NonNull
    public final android.widget.LinearLayout mainActivityView;
    /**
     * Views bound only for their line color have no public field; they are reachable only through
     * this binding's color pass, so a caller wanting a separator must find it through the layout.
     */
    @NonNull
    private final android.view.View mboundView11;
    @NonNull
    private final android.view.View mboundView14;
    @NonNull
    private final android.view.View mboundView17;
    @NonNull
    private final android.view.View mboundView20;
    @NonNull
    private final android.view.View mboundView23;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    public final android.widget.RelativeLayout relBottomPanel;
    @NonNull
    public final android.widget.RelativeLayout relElevation;
    @NonNull
    public final android.widget.RelativeLayout relHeartRate;
    @NonNull
    public final android.widget.RelativeLayout relPosition0;
    @NonNull
    public final android.widget.RelativeLayout relPosition1;
    @NonNull
    public final android.widget.RelativeLayout relPosition3;
    @NonNull
    public final android.widget.RelativeLayout relPosition4;
    @NonNull
    public final android.widget.RelativeLayout relPosition6;
    @NonNull
    public final android.widget.RelativeLayout relRoot;
    @NonNull
    public final android.widget.RelativeLayout relRenneTix;
    @NonNull
    public final android.widget.TextView txtGpsSignal;
    @NonNull
    public final com.rennetix.widgets.AutoResizeTextView txtPosition0;
    @NonNull
    public final com.rennetix.widgets.AutoResizeTextView txtPosition1;
    @NonNull
    public final com.rennetix.widgets.AutoResizeTextView txtPosition2;
    @NonNull
    public final com.rennetix.widgets.AutoResizeTextView txtPosition3;
    @NonNull
    public final com.rennetix.widgets.AutoResizeTextView txtPosition4;
    @NonNull
    public final com.rennetix.widgets.AutoResizeTextView txtPosition5;
    @NonNull
    public final com.rennetix.widgets.AutoResizeTextView txtPosition6;
    @NonNull
    public final android.view.View viewOverlay;
    @NonNull
    public final android.view.View viewVerticalLine;
    // variables
    @Nullable
    private Theme mTheme;

    public FragmentMainDisplayBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills 36 slots, indexes 0 to 35, matching the highest ID slot; a slot whose
        // view type changes in the layout makes the matching cast throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds);
        this.imgTemperatureError = (android.widget.ImageView) bindings[26];
        this.lblPosition0 = (android.widget.TextView) bindings[2];
        // Each view found by tag has that tag cleared once located; ID-found views such as
        // imgTemperatureError keep their layout tags.
        this.lblPosition0.setTag(null);
        this.lblPosition1 = (android.widget.TextView) bindings[6];
        this.lblPosition1.setTag(null);
        this.lblPosition2 = (android.widget.TextView) bindings[9];
        this.lblPosition2.setTag(null);
        this.lblPosition3 = (android.widget.TextView) bindings[12];
        this.lblPosition3.setTag(null);
        this.lblPosition4 = (android.widget.TextView) bindings[15];
        this.lblPosition4.setTag(null);
        this.lblPosition5 = (android.widget.TextView) bindings[18];
        this.lblPosition5.setTag(null);
        this.lblPosition6 = (android.widget.TextView) bindings[21];
        this.lblPosition6.setTag(null);
        this.mainActivityView = (android.widget.LinearLayout) bindings[1];
        // mainActivityView at slot 1 is the only view that takes the theme's background color; the
        // relRoot root at slot 0 is tag-cleared but gets no color in executeBindings.
        this.mainActivityView.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView17 = (android.view.View) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView20 = (android.view.View) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView23 = (android.view.View) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        // ID-found panels and rows (slots 24 to 35) are assigned without clearing tags and are not
        // theme-bound.
        this.relBottomPanel = (android.widget.RelativeLayout) bindings[34];
        this.relElevation = (android.widget.RelativeLayout) bindings[32];
        this.relHeartRate = (android.widget.RelativeLayout) bindings[29];
        this.relPosition0 = (android.widget.RelativeLayout) bindings[25];
        this.relPosition1 = (android.widget.RelativeLayout) bindings[28];
        this.relPosition3 = (android.widget.RelativeLayout) bindings[30];
        this.relPosition4 = (android.widget.RelativeLayout) bindings[31];
        this.relPosition6 = (android.widget.RelativeLayout) bindings[33];
        this.relRoot = (android.widget.RelativeLayout) bindings[0];
        this.relRoot.setTag(null);
        this.relRenneTix = (android.widget.RelativeLayout) bindings[27];
        this.txtGpsSignal = (android.widget.TextView) bindings[24];
        this.txtPosition0 = (com.rennetix.widgets.AutoResizeTextView) bindings[3];
        this.txtPosition0.setTag(null);
        this.txtPosition1 = (com.rennetix.widgets.AutoResizeTextView) bindings[7];
        this.txtPosition1.setTag(null);
        this.txtPosition2 = (com.rennetix.widgets.AutoResizeTextView) bindings[10];
        this.txtPosition2.setTag(null);
        this.txtPosition3 = (com.rennetix.widgets.AutoResizeTextView) bindings[13];
        this.txtPosition3.setTag(null);
        this.txtPosition4 = (com.rennetix.widgets.AutoResizeTextView) bindings[16];
        this.txtPosition4.setTag(null);
        this.txtPosition5 = (com.rennetix.widgets.AutoResizeTextView) bindings[19];
        this.txtPosition5.setTag(null);
        this.txtPosition6 = (com.rennetix.widgets.AutoResizeTextView) bindings[22];
        this.txtPosition6.setTag(null);
        this.viewOverlay = (android.view.View) bindings[35];
        this.viewVerticalLine = (android.view.View) bindings[8];
        this.viewVerticalLine.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings pass runs even without a theme, painting every bound
        // view with color value 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; bit 0x2 is the full-refresh bit, and mask
                // 0x3 in executeBindings treats it the same as the theme bit 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setTheme or invalidateAll until executeBindings resets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 10 is recognized; any other id returns false, and a value under id 10 that
            // is not a Theme throws ClassCastException.
            if (10 == variableId) {
                setTheme((Theme) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setTheme(@Nullable Theme Theme) {
        // Written outside the lock; executeBindings reads whichever theme is stored when it
        // finally runs, so rapid successive calls end with the last theme applied.
        this.mTheme = Theme;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners, then defers the repaint to a scheduled rebind, so several
        // theme changes between frames cost one color pass.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public Theme getTheme() {
        return mTheme;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so mutating a Theme's colors in place is never
        // noticed; pass the theme to setTheme again to repaint.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags in one synchronized step means a setTheme arriving
            // mid-pass sets a new bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        int themeValueColorsMain = 0;
        int themeBackgroundColorMain = 0;
        int themeLabelColorsMain = 0;
        int themeLineColor = 0;
        Theme theme = mTheme;
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null theme all four colors stay 0, and that 0 still goes to every adapter
                // call below, replacing earlier colors.
                if (theme != null) {
                    // read Theme.valueColorsMain
                    themeValueColorsMain = theme.valueColorsMain;
                    // read Theme.backgroundColorMain
                    themeBackgroundColorMain = theme.backgroundColorMain;
                    // read Theme.labelColorsMain
                    themeLabelColorsMain = theme.labelColorsMain;
                    // read Theme.lineColor
                    themeLineColor = theme.lineColor;
                }
        }
        // Example: invalidateAll leaves 0x2, and 0x2 & 0x3 is nonzero, so all 23 calls run; if
        // both bits are clear the views keep their current colors.
        if ((dirtyFlags & 0x3L) != 0) {
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.lblPosition0, themeLabelColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.lblPosition1, themeLabelColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.lblPosition2, themeLabelColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.lblPosition3, themeLabelColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.lblPosition4, themeLabelColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.lblPosition5, themeLabelColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.lblPosition6, themeLabelColorsMain);
            // The background uses a LinearLayout-specific adapter because mainActivityView is a
            // LinearLayout, unlike the FragmentLce root, which uses the RelativeLayout variant.
            com.rennetix.utils.BindingAdapters.setBackgroundResourceLinearLayout(this.mainActivityView, themeBackgroundColorMain);
            // The seven separator views, slots 4, 5, 11, 14, 17, 20 and 23, and viewVerticalLine
            // share one line color, so changing lineColor repaints all eight together.
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.mboundView11, themeLineColor);
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.mboundView14, themeLineColor);
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.mboundView17, themeLineColor);
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.mboundView20, themeLineColor);
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.mboundView23, themeLineColor);
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.mboundView4, themeLineColor);
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.mboundView5, themeLineColor);
            // Each txtPosition value view takes the value color, while its matching lblPosition
            // label above took the label color, so a theme can contrast labels and values.
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtPosition0, themeValueColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtPosition1, themeValueColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtPosition2, themeValueColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtPosition3, themeValueColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtPosition4, themeValueColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtPosition5, themeValueColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtPosition6, themeValueColorsMain);
            // viewVerticalLine, slot 8, gets the same line color as the seven separators.
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.viewVerticalLine, themeLineColor);
        }
    }
    /**
     * Begins with every bit set, though the constructor's invalidateAll narrows it to 0x2 before
     * the binding is returned.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static FragmentMainDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout, optionally attaching it to root, and returns an
        // instance of this class built through the tag check.
        return (FragmentMainDisplayBinding)android.databinding.DataBindingUtil.<FragmentMainDisplayBinding>inflate(inflater, R.layout.fragment_main_display, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMainDisplayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, so no container layout params are applied,
        // then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_main_display, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMainDisplayBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainDisplayBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view's tag must equal this layout's tag string exactly; a view from another
        // layout, or one with a null tag, throws RuntimeException instead of being bound.
        if (!"layout/fragment_main_display_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainDisplayBinding(bindingComponent, view);
    }

}
