/*
 * Binds the map fragment's layout to a Theme, so that the top bar background and the title text
 * color follow the current theme. The constructor resolves the layout's views into final fields
 * once and then requests a first bind. A theme arriving through setTheme or setVariable sets dirty
 * bit 0x1, and invalidateAll sets bit 0x2. Either bit makes executeBindings copy the theme's two
 * colors into the views on the next rebind. The dirty bits are shared state guarded by
 * synchronizing on the binding itself. The static inflate and bind helpers create instances, and
 * bind first checks that the view came from this layout.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mapbox.mapboxsdk.maps.MapView;
import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.profile.viewmodels.BikeViewModel;
import com.rennetix.utils.BindingAdapters;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class FragmentMapBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 3 to 8 are found by id. Slots 0 to 2 are
     * the views whose tags the constructor clears, which are the ones the theme writes to.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mapViewEmpty, 3);
        sViewsWithIds.put(R.id.mapView, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.imgLiveTracking, 6);
        sViewsWithIds.put(R.id.imgCenter, 7);
        sViewsWithIds.put(R.id.viewOverlay, 8);
    }
    // views
    @NonNull
    public final ImageView imgCenter;
    @NonNull
    public final ImageView imgLiveTracking;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final MapView mapViewEmpty;
    @NonNull
    public final SmoothProgressBar progressBar;
    @NonNull
    public final RelativeLayout relRoot;
    @NonNull
    public final RelativeLayout relTopBar;
    @NonNull
    public final TextView txtMap;
    @NonNull
    public final View viewOverlay;
    // variables
    @Nullable
    private Theme mTheme;

    public FragmentMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 9 is one more than the highest slot, 8. A smaller count would leave no room
        // for viewOverlay.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imgCenter = (ImageView) bindings[7];
        this.imgLiveTracking = (ImageView) bindings[6];
        this.mapView = (MapView) bindings[4];
        this.mapViewEmpty = (MapView) bindings[3];
        this.progressBar = (SmoothProgressBar) bindings[5];
        this.relRoot = (RelativeLayout) bindings[0];
        // Clearing the tag on each view in slots 0 to 2, and then calling setRootTag, replaces the
        // layout's markers with this binding's own bookkeeping.
        this.relRoot.setTag(null);
        this.relTopBar = (RelativeLayout) bindings[1];
        this.relTopBar.setTag(null);
        this.txtMap = (TextView) bindings[2];
        this.txtMap.setTag(null);
        this.viewOverlay = (View) bindings[8];
        setRootTag(root);
        // Forces a first executeBindings pass even when no theme has been set yet. With mTheme
        // null, both colors stay 0 and are still handed to the adapters.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the catch-all flag. It replaces the value rather than ORing into it,
                // which drops the field's all-ones initializer. Because executeBindings tests
                // against 0x3, this bit still triggers a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the one from invalidateAll, so this returns true from
            // construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the theme's variable id, the same one passed to notifyPropertyChanged. Any other
        // id returns false, so callers can tell the variable isn't part of this layout. A
        // non-Theme value under id 10 fails the cast with ClassCastException.
        if (10 == variableId) {
            setTheme((Theme) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTheme(@Nullable Theme Theme) {
        // The field is written outside the lock, and only the dirty bit is guarded. requestRebind
        // then schedules executeBindings, which reads mTheme after clearing the bits.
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
        // The super constructor is told there are 0 observed fields, so no field change ever maps
        // to this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock. A setTheme that arrives mid-bind
            // therefore sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxAppCompatTextViewAndroidTextColorTheme1ValueColorsMain = 0;
        int androidxAppCompatTextViewAndroidTextColorTheme1ValueColorsMainRelRootAndroidBackgroundThemeBackgroundColorMain = 0;
        Theme Theme = mTheme;

        // After construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so this branch runs. After a
        // later setTheme the flags are 0x1, and 0x1 & 0x3 = 0x1, so it runs again.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Theme != null) {
                    // read Theme.valueColorsMain
                    androidxAppCompatTextViewAndroidTextColorTheme1ValueColorsMain = Theme.valueColorsMain;
                    // read Theme.backgroundColorMain
                    androidxAppCompatTextViewAndroidTextColorTheme1ValueColorsMainRelRootAndroidBackgroundThemeBackgroundColorMain = Theme.backgroundColorMain;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The top bar background and the title color both come from one theme read. A null
            // theme sends 0 to both adapters.
            BindingAdapters.setBackgroundResourceRelativeLayout(this.relTopBar, androidxAppCompatTextViewAndroidTextColorTheme1ValueColorsMainRelRootAndroidBackgroundThemeBackgroundColorMain);
            BikeViewModel.setTextViewColor(this.txtMap, androidxAppCompatTextViewAndroidTextColorTheme1ValueColorsMain);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): theme
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without a component argument, the library's default binding component is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMapBinding)DataBindingUtil.<FragmentMapBinding>inflate(inflater, R.layout.fragment_map, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and not attached, then routed through bind so the
        // tag check still applies.
        return bind(inflater.inflate(R.layout.fragment_map, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view inflated from fragment_map carries this tag. Any other view, including
        // one with a null tag, throws before construction.
        if (!"layout/fragment_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new FragmentMapBinding(bindingComponent, view);
    }
}
