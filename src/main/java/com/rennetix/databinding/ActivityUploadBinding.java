/*
 * Holds typed references to the views of the activity_upload layout, including a map view and a
 * switch, and paints them from a Theme. bind and the inflate overloads produce the instance, and
 * the constructor captures 24 views into fields before calling invalidateAll. setTheme and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings reads and clears
 * those bits under the instance lock, copies six values out of the theme and hands them to adapter
 * methods for icons, line backgrounds, layout backgrounds and text colors. No observable fields
 * are tracked, so only those two calls lead to a repaint.
 */
package com.rennetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mapbox.mapboxsdk.maps.MapView;
import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.profile.viewmodels.BikeViewModel;
import com.rennetix.utils.BindingAdapters;

public class ActivityUploadBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final ImageButton btnDelete;
    @NonNull
    public final RelativeLayout btnUpload;
    @NonNull
    public final View divider;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final MapView mapView;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * The unnamed views mboundView6, 8, 9, 11 and 13 are captured only so executeBindings can give
     * each of them lineColor as its background.
     */
    @NonNull
    private final View mboundView11;
    @NonNull
    private final View mboundView13;
    @NonNull
    private final View mboundView6;
    @NonNull
    private final View mboundView8;
    @NonNull
    private final View mboundView9;
    @NonNull
    public final RelativeLayout relBike;
    @NonNull
    public final RelativeLayout relFocus;
    @NonNull
    public final RelativeLayout relMap;
    @NonNull
    public final RelativeLayout relTopBar;
    @NonNull
    public final RelativeLayout relUpload;
    @NonNull
    public final RecyclerView rvData;
    @NonNull
    public final SwitchCompat switchStrava;
    @NonNull
    public final TextView txtBike;
    @NonNull
    public final TextView txtBikeLabel;
    @NonNull
    public final TextView txtSyncStrava;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final TextView txtUpload;
    @Nullable
    private Theme mTheme;
    /**
     * Bit 0x1 means the theme was replaced and 0x2 a full invalidation. It starts at -1, and every
     * read or write is guarded by synchronized(this).
     */
    private long mDirtyFlags;

    public ActivityUploadBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Declares no observable fields, which is why onFieldChange below reports no changes.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Twenty-four slots with no includes. Slots 14–23 are found through sViewsWithIds; slots
        // 0–13 are the root and the views that receive theme values.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 24, ActivityUploadBinding.sIncludes, ActivityUploadBinding.sViewsWithIds);
        this.btnBack = (ImageButton)bindings[1];
        // Each view in slots 0–13 has its tag cleared after capture, while the id-mapped views
        // from slot 14 on keep theirs.
        this.btnBack.setTag((Object)null);
        this.btnDelete = (ImageButton)bindings[3];
        this.btnDelete.setTag((Object)null);
        this.btnUpload = (RelativeLayout)bindings[22];
        this.divider = (View)bindings[4];
        this.divider.setTag((Object)null);
        this.etTitle = (EditText)bindings[7];
        this.etTitle.setTag((Object)null);
        // mapView is captured only; this binding applies nothing to it.
        this.mapView = (MapView)bindings[17];
        this.mboundView0 = (RelativeLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.mboundView11 = (View)bindings[11];
        this.mboundView11.setTag((Object)null);
        this.mboundView13 = (View)bindings[13];
        this.mboundView13.setTag((Object)null);
        this.mboundView6 = (View)bindings[6];
        this.mboundView6.setTag((Object)null);
        this.mboundView8 = (View)bindings[8];
        this.mboundView8.setTag((Object)null);
        this.mboundView9 = (View)bindings[9];
        this.mboundView9.setTag((Object)null);
        this.relBike = (RelativeLayout)bindings[19];
        this.relFocus = (RelativeLayout)bindings[5];
        this.relFocus.setTag((Object)null);
        this.relMap = (RelativeLayout)bindings[16];
        this.relTopBar = (RelativeLayout)bindings[14];
        this.relUpload = (RelativeLayout)bindings[15];
        this.rvData = (RecyclerView)bindings[18];
        this.switchStrava = (SwitchCompat)bindings[21];
        this.txtBike = (TextView)bindings[20];
        this.txtBikeLabel = (TextView)bindings[10];
        this.txtBikeLabel.setTag((Object)null);
        this.txtSyncStrava = (TextView)bindings[12];
        this.txtSyncStrava.setTag((Object)null);
        this.txtTitle = (TextView)bindings[2];
        this.txtTitle.setTag((Object)null);
        this.txtUpload = (TextView)bindings[23];
        this.setRootTag(root);
        // Called once every field is set, since it triggers the pass that writes into the themed
        // views.
        this.invalidateAll();
    }

    public static ActivityUploadBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUploadBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag names this layout. Any other view, including one with a
        // null tag, throws with the tag it had.
        if ("layout/activity_upload_0".equals(view.getTag())) {
            return new ActivityUploadBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActivityUploadBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUploadBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through the tag check in
        // bind.
        return bind(layoutInflater.inflate(R.layout.activity_upload, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityUploadBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUploadBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into viewGroup, attaching when b is true, and builds the
        // binding itself, so the cast relies on this layout resolving to this class.
        return (ActivityUploadBinding)DataBindingUtil.inflate(layoutInflater, R.layout.activity_upload, viewGroup, b, bindingComponent);
    }

    protected void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            // Reading and clearing in one locked step means a concurrent setTheme either lands in
            // this pass or leaves its bit for the next.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Theme mTheme = this.mTheme;
        int textColorValueMain = 0;
        int textColorLiveTrackingTitle = 0;
        int deleteDrawable = 0;
        int bgColorValueMain = 0;
        int backDrawable = 0;
        int lineColor = 0;
        // The 0x3 mask covers both the theme bit and full invalidation, so either one triggers the
        // repaint. Example: after construction the flags are 2, and 2 & 3 = 2, so the views are
        // painted even before any theme is set, with all six values left at 0.
        if ((mDirtyFlags & 0x3L) != 0x0L && mTheme != null) {
            textColorValueMain = mTheme.valueColorsMain;
            textColorLiveTrackingTitle = mTheme.liveTrackingTitleColor;
            deleteDrawable = mTheme.deleteDrawable;
            bgColorValueMain = mTheme.backgroundColorMain;
            backDrawable = mTheme.backDrawable;
            lineColor = mTheme.lineColor;
        }
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            // The back and delete icons are set from the theme's drawable values.
            BindingAdapters.setImageViewResource(this.btnBack, backDrawable);
            BindingAdapters.setImageViewResource(this.btnDelete, deleteDrawable);
            BindingAdapters.setBackgroundResource(this.divider, lineColor);
            // etTitle takes the main value color for both its text and its hint.
            BikeViewModel.setTextViewColor(this.etTitle, textColorValueMain);
            BindingAdapters.setTextColorHint(this.etTitle, textColorValueMain);
            // The root and relFocus share the main background color. divider and the five unnamed
            // views share lineColor.
            BindingAdapters.setBackgroundResourceRelativeLayout(this.mboundView0, bgColorValueMain);
            BindingAdapters.setBackgroundResource(this.mboundView11, lineColor);
            BindingAdapters.setBackgroundResource(this.mboundView13, lineColor);
            BindingAdapters.setBackgroundResource(this.mboundView6, lineColor);
            BindingAdapters.setBackgroundResource(this.mboundView8, lineColor);
            BindingAdapters.setBackgroundResource(this.mboundView9, lineColor);
            BindingAdapters.setBackgroundResourceRelativeLayout(this.relFocus, bgColorValueMain);
            // The bike label and the sync label use the live tracking title color, while txtTitle
            // uses the main value color.
            BikeViewModel.setTextViewColor(this.txtBikeLabel, textColorLiveTrackingTitle);
            BikeViewModel.setTextViewColor(this.txtSyncStrava, textColorLiveTrackingTitle);
            BikeViewModel.setTextViewColor(this.txtTitle, textColorValueMain);
        }
    }

    @Nullable
    public Theme getTheme() {
        return this.mTheme;
    }

    /**
     * There are no nested bindings, so pending work is just a nonzero flag set.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets exactly 0x2 and drops any earlier bits. It lies inside the 0x3 mask, so one
            // pass repaints everything.
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are registered, so every change notification is reported as
        // unhandled.
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        // Variable id 10 is the only one handled. It is routed to setTheme and returns true; any
        // other id returns false and stores nothing.
        if (10 == n) {
            this.setTheme((Theme)o);
        }
        else {
            b = false;
        }
        return b;
    }

    public void setTheme(@Nullable final Theme mTheme) {
        this.mTheme = mTheme;
        synchronized (this) {
            // Bit 0x1 makes the next executeBindings repaint every themed view. Listeners of
            // property 10 are then notified and a rebind is scheduled.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }
    
    static {
        // This layout has no includes. The map assigns the ids of the views that take no theme
        // values to slots 14–23, which must match the constructor's casts.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.relTopBar, 14);
        ActivityUploadBinding.sViewsWithIds.put(R.id.relUpload, 15);
        ActivityUploadBinding.sViewsWithIds.put(R.id.relMap, 16);
        ActivityUploadBinding.sViewsWithIds.put(R.id.mapView, 17);
        ActivityUploadBinding.sViewsWithIds.put(R.id.rvData, 18);
        ActivityUploadBinding.sViewsWithIds.put(R.id.relBike, 19);
        ActivityUploadBinding.sViewsWithIds.put(R.id.txtBike, 20);
        ActivityUploadBinding.sViewsWithIds.put(R.id.switchStrava, 21);
        ActivityUploadBinding.sViewsWithIds.put(R.id.btnUpload, 22);
        ActivityUploadBinding.sViewsWithIds.put(R.id.txtUpload, 23);
    }
}
