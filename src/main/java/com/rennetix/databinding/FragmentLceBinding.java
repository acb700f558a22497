/*
 * Wires the views of the fragment_lce layout to typed fields and recolors some of them from a
 * Theme. A static inflate or bind method checks the root's tag and calls the constructor. The
 * constructor pulls each view from the array that mapBindings fills and marks the binding dirty.
 * setTheme, or setVariable with id 10, stores the theme and sets a dirty bit. executeBindings
 * later reads and clears the bits under the instance lock and applies the theme's background and
 * value colors to the root, the challenges and events labels, txtIn and txtTopRiders.
 */
package com.rennetix.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.pro.Theme;

public class FragmentLceBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots 5 to 11 of the bindings array; these views get field references but
     * no theme binding, while slots 0 to 4 are found by tag and are the ones recolored.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 5);
        sViewsWithIds.put(R.id.linTabs, 6);
        sViewsWithIds.put(R.id.txtLeaderboard, 7);
        sViewsWithIds.put(R.id.relLeaderboard, 8);
        sViewsWithIds.put(R.id.txtPeriod, 9);
        sViewsWithIds.put(R.id.txtCity, 10);
        sViewsWithIds.put(R.id.rvItems, 11);
    }
    // views
    @NonNull
    public final android.support.v7.widget.CardView cardView;
    @NonNull
    public final android.widget.LinearLayout linTabs;
    @NonNull
    public final android.widget.RelativeLayout relLeaderboard;
    @NonNull
    public final android.widget.RelativeLayout relRoot;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvItems;
    @NonNull
    public final android.widget.TextView txtChallenges;
    @NonNull
    public final android.widget.TextView txtCity;
    @NonNull
    public final android.widget.TextView txtEvents;
    @NonNull
    public final android.widget.TextView txtIn;
    @NonNull
    public final android.widget.TextView txtLeaderboard;
    @NonNull
    public final android.widget.TextView txtPeriod;
    @NonNull
    public final android.widget.TextView txtTopRiders;
    // variables
    @Nullable
    private Theme mTheme;

    public FragmentLceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 12 slots, indexes 0 to 11, enough for the highest index in sViewsWithIds;
        // each cast below throws ClassCastException if the layout puts a different view type at
        // that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.cardView = (android.support.v7.widget.CardView) bindings[5];
        this.linTabs = (android.widget.LinearLayout) bindings[6];
        this.relLeaderboard = (android.widget.RelativeLayout) bindings[8];
        this.relRoot = (android.widget.RelativeLayout) bindings[0];
        // The tag was only needed so mapBindings could find this view, so it is cleared here; the
        // views found by ID keep whatever tag the layout gave them.
        this.relRoot.setTag(null);
        this.rvItems = (android.support.v7.widget.RecyclerView) bindings[11];
        this.txtChallenges = (android.widget.TextView) bindings[1];
        this.txtChallenges.setTag(null);
        this.txtCity = (android.widget.TextView) bindings[10];
        this.txtEvents = (android.widget.TextView) bindings[2];
        this.txtEvents.setTag(null);
        this.txtIn = (android.widget.TextView) bindings[4];
        this.txtIn.setTag(null);
        this.txtLeaderboard = (android.widget.TextView) bindings[7];
        this.txtPeriod = (android.widget.TextView) bindings[9];
        this.txtTopRiders = (android.widget.TextView) bindings[3];
        this.txtTopRiders.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings pass apply colors even if no theme is ever set, in which
        // case every adapter receives 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 means refresh everything, and a pending 0x1
                // from setTheme loses nothing because executeBindings tests both bits together
                // with mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setTheme or invalidateAll until the next executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 10 is handled; any other id returns false so the caller knows this layout
            // has no such variable, and a non-Theme value under id 10 throws ClassCastException.
            if (10 == variableId) {
                setTheme((Theme) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setTheme(@Nullable Theme Theme) {
        // The field is written outside the lock; only the flag update is synchronized, so
        // executeBindings reads whichever theme is current when it runs.
        this.mTheme = Theme;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners, then schedules a rebind rather than recoloring immediately,
        // so several setTheme calls before the next frame collapse into one pass.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public Theme getTheme() {
        return mTheme;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changing colors inside an existing Theme object
        // never triggers a rebind; call setTheme again with it instead.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear happens under the lock, so a setTheme racing with this pass sets a
            // fresh bit and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themeValueColorsMain = 0;
        int themeBackgroundColorMain = 0;
        Theme theme = mTheme;
        if ((dirtyFlags & 0x3L) != 0) {
                // A null theme leaves both colors at 0, and 0 is still passed to every adapter
                // below.
                if (theme != null) {
                    // read Theme.valueColorsMain
                    themeValueColorsMain = theme.valueColorsMain;
                    // read Theme.backgroundColorMain
                    themeBackgroundColorMain = theme.backgroundColorMain;
                }
        }
        // Example: after only setTheme, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so all seven
        // calls run; with dirtyFlags 0 no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            com.rennetix.utils.BindingAdapters.setBackgroundResourceRelativeLayout(this.relRoot, themeBackgroundColorMain);
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.txtChallenges, themeBackgroundColorMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtChallenges, themeValueColorsMain);
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.txtEvents, themeBackgroundColorMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtEvents, themeValueColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtIn, themeValueColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtTopRiders, themeValueColorsMain);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2 before
     * the object is handed out.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static FragmentLceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this class through the same tag check as
        // bind.
        return (FragmentLceBinding)android.databinding.DataBindingUtil.<FragmentLceBinding>inflate(inflater, R.layout.fragment_lce, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLceBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params are applied and nothing is
        // attached, then validates the tag in bind.
        return bind(inflater.inflate(R.layout.fragment_lce, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentLceBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLceBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout's tag string; any other tag, including null,
        // throws RuntimeException before a binding is built.
        if (!"layout/fragment_lce_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLceBinding(bindingComponent, view);
    }

}
