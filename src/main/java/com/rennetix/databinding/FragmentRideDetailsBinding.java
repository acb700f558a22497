/*
 * Applies a Theme to the ride details screen: four action icons (delete, export, sync and share),
 * the text color of the user and date labels, and the line color of one separator. Construction
 * maps 15 slots into fields and requests a first bind. After that, setTheme or setVariable sets
 * dirty bit 0x1 and schedules a rebind. executeBindings reads and clears the dirty bits under the
 * binding's lock, copies six theme values into locals, and hands them to the adapters in one pass.
 * The static helpers inflate fragment_ride_details, or wrap an existing view after checking its
 * root tag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.profile.viewmodels.BikeViewModel;
import com.rennetix.utils.BindingAdapters;

public class FragmentRideDetailsBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 8 to 14 are found by id. Slots 0 to 7 are the themed views whose tags the constructor
     * clears, including the root LinearLayout at slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imgUser, 8);
        sViewsWithIds.put(R.id.txtActivityTitle, 9);
        sViewsWithIds.put(R.id.viewDivider, 10);
        sViewsWithIds.put(R.id.txtDistance, 11);
        sViewsWithIds.put(R.id.imgRoute, 12);
        sViewsWithIds.put(R.id.linShare, 13);
        sViewsWithIds.put(R.id.rvData, 14);
    }
    // views
    @NonNull
    public final ImageView imgDelete;
    @NonNull
    public final ImageView imgExport;
    @NonNull
    public final ImageView imgRoute;
    @NonNull
    public final ImageView imgShare;
    @NonNull
    public final ImageView imgSync;
    @NonNull
    public final ImageView imgUser;
    @NonNull
    public final LinearLayout linShare;
    /**
     * The layout's root, held privately. The constructor clears its tag, and setRootTag then marks
     * the root for this binding.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final View mboundView7;
    @NonNull
    public final RecyclerView rvData;
    @NonNull
    public final TextView txtActivityTitle;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtDistance;
    @NonNull
    public final TextView txtUser;
    @NonNull
    public final View viewDivider;
    // variables
    @Nullable
    private Theme mTheme;

    public FragmentRideDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 15 slots cover indices 0 to 14; rvData holds the highest.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.imgDelete = (ImageView) bindings[4];
        this.imgDelete.setTag(null);
        this.imgExport = (ImageView) bindings[3];
        this.imgExport.setTag(null);
        // Views found only by id keep their tags. setTag(null) is applied only to slots 0 to 7.
        this.imgRoute = (ImageView) bindings[12];
        this.imgShare = (ImageView) bindings[6];
        this.imgShare.setTag(null);
        this.imgSync = (ImageView) bindings[5];
        this.imgSync.setTag(null);
        this.imgUser = (ImageView) bindings[8];
        this.linShare = (LinearLayout) bindings[13];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.rvData = (RecyclerView) bindings[14];
        this.txtActivityTitle = (TextView) bindings[9];
        this.txtDate = (TextView) bindings[2];
        this.txtDate.setTag(null);
        this.txtDistance = (TextView) bindings[11];
        this.txtUser = (TextView) bindings[1];
        this.txtUser.setTag(null);
        this.viewDivider = (View) bindings[10];
        setRootTag(root);
        // Starts with the catch-all bit, so the icons and colors are applied once even before any
        // theme arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so the field's all-ones initializer is gone once the
                // constructor finishes. Bit 0x2 still satisfies the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit is set, which holds from construction until the
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the id shared with notifyPropertyChanged, and any other id returns false. A
        // non-Theme object under id 10 throws ClassCastException from the cast.
        if (10 == variableId) {
            setTheme((Theme) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTheme(@Nullable Theme Theme) {
        // The theme is stored before the bit is set, so a rebind triggered by that bit reads this
        // theme or a later one.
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
        // No observable fields exist here, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and zeroed in one locked step. A setTheme that races with
            // binding sets 0x1 again and earns another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Shared by txtDate and txtUser, which both get Theme.valueColorsMain.
        int txtDateAndroidTextColorTheme5ValueColorsMainTxtUserAndroidTextColorTheme5ValueColorsMain = 0;
        int imgSyncAndroidSrcThemeSyncDrawable = 0;
        int imgShareAndroidSrcThemeShareDrawable = 0;
        Theme Theme = mTheme;
        int imgDeleteAndroidSrcThemeDeleteActivityDrawable = 0;
        int imgExportAndroidSrcThemeGpxDrawable = 0;
        int mboundView7AndroidBackgroundThemeLineColor = 0;

        // A setTheme after the first bind leaves dirtyFlags at 0x1, and 0x1 & 0x3 = 0x1, so the
        // theme is read again. With the flags at 0, nothing below runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null theme every local keeps 0, and the adapters still receive those
                // zeros.
                if (Theme != null) {
                    // read Theme.valueColorsMain
                    txtDateAndroidTextColorTheme5ValueColorsMainTxtUserAndroidTextColorTheme5ValueColorsMain = Theme.valueColorsMain;
                    // read Theme.syncDrawable
                    imgSyncAndroidSrcThemeSyncDrawable = Theme.syncDrawable;
                    // read Theme.shareDrawable
                    imgShareAndroidSrcThemeShareDrawable = Theme.shareDrawable;
                    // read Theme.deleteActivityDrawable
                    imgDeleteAndroidSrcThemeDeleteActivityDrawable = Theme.deleteActivityDrawable;
                    // read Theme.gpxDrawable
                    imgExportAndroidSrcThemeGpxDrawable = Theme.gpxDrawable;
                    // read Theme.lineColor
                    mboundView7AndroidBackgroundThemeLineColor = Theme.lineColor;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setImageViewResource(this.imgDelete, imgDeleteAndroidSrcThemeDeleteActivityDrawable);
            // The export button shows Theme.gpxDrawable.
            BindingAdapters.setImageViewResource(this.imgExport, imgExportAndroidSrcThemeGpxDrawable);
            BindingAdapters.setImageViewResource(this.imgShare, imgShareAndroidSrcThemeShareDrawable);
            BindingAdapters.setImageViewResource(this.imgSync, imgSyncAndroidSrcThemeSyncDrawable);
            BindingAdapters.setBackgroundResource(this.mboundView7, mboundView7AndroidBackgroundThemeLineColor);
            BikeViewModel.setTextViewColor(this.txtDate, txtDateAndroidTextColorTheme5ValueColorsMainTxtUserAndroidTextColorTheme5ValueColorsMain);
            BikeViewModel.setTextViewColor(this.txtUser, txtDateAndroidTextColorTheme5ValueColorsMainTxtUserAndroidTextColorTheme5ValueColorsMain);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): theme
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static FragmentRideDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the library's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRideDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentRideDetailsBinding)DataBindingUtil.<FragmentRideDetailsBinding>inflate(inflater, R.layout.fragment_ride_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRideDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRideDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then bind performs the tag check.
        return bind(inflater.inflate(R.layout.fragment_ride_details, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRideDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRideDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_ride_details carries this tag. Any other view causes
        // a RuntimeException that reports the tag actually found.
        if (!"layout/fragment_ride_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new FragmentRideDetailsBinding(bindingComponent, view);
    }
}
