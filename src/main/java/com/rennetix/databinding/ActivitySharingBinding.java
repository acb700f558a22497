/*
 * Holds typed references to the views of the activity_sharing layout, including a nested toolbar
 * binding, and repaints a few of them from a Theme. Callers get an instance through bind or one of
 * the inflate overloads. Those either check an existing root or produce one, then run the
 * constructor, which captures the views and marks everything dirty. setTheme and invalidateAll
 * record bits in mDirtyFlags and request a rebind. executeBindings later reads and clears those
 * bits under the instance lock and applies the theme colors. The toolbar binding is themed,
 * invalidated and flushed alongside the outer views.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.profile.viewmodels.BikeViewModel;
import com.rennetix.utils.BindingAdapters;
import com.rennetix.widgets.SquareHImageView;
import com.rennetix.widgets.StickerView;

public class ActivitySharingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView imgLogo;
    @NonNull
    public final SquareHImageView imgOverlay;
    @NonNull
    public final SquareHImageView imgPhoto;
    @NonNull
    public final ImageView imgPickPhoto;
    @NonNull
    public final ImageView imgShowRoute;
    @NonNull
    public final StickerView imgSticker;
    @NonNull
    public final LinearLayout linTabs;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout relOverlay;
    @NonNull
    public final RelativeLayout relPhoto;
    @NonNull
    public final RelativeLayout relSpinnerOverlay;
    @NonNull
    public final RecyclerView rvStickers;
    @Nullable
    public final ToolbarBinding toolbar;
    @NonNull
    public final TextView txtDataOverlay;
    @NonNull
    public final TextView txtStickers;
    @Nullable
    private Theme mTheme;
    /**
     * Bit set of pending work: 0x1 means the toolbar binding changed, 0x2 the theme was replaced
     * and 0x4 a full invalidation. It starts at -1, and every read or write is guarded by
     * synchronized(this).
     */
    private long mDirtyFlags;

    public ActivitySharingBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 declares one observable field, the toolbar binding at local id 0, whose changes
        // reach onFieldChange.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Walks the tree under root into 16 slots. Slots 5–15 are found through the ids in
        // sViewsWithIds, and slot 4 is the included toolbar described by sIncludes. Slots 0–3 are
        // the root and the views that have no entry in that map.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 16, ActivitySharingBinding.sIncludes, ActivitySharingBinding.sViewsWithIds);
        this.divider = (View)bindings[5];
        this.imgLogo = (ImageView)bindings[8];
        this.imgOverlay = (SquareHImageView)bindings[9];
        this.imgPhoto = (SquareHImageView)bindings[7];
        this.imgPickPhoto = (ImageView)bindings[11];
        this.imgShowRoute = (ImageView)bindings[12];
        this.imgSticker = (StickerView)bindings[10];
        this.linTabs = (LinearLayout)bindings[14];
        this.mboundView0 = (RelativeLayout)bindings[0];
        // Views in slots 0–3 have their tag cleared once captured; the id-mapped views in slots
        // 5–15 are left as they are.
        this.mboundView0.setTag((Object)null);
        this.relOverlay = (RelativeLayout)bindings[1];
        this.relOverlay.setTag((Object)null);
        this.relPhoto = (RelativeLayout)bindings[6];
        this.relSpinnerOverlay = (RelativeLayout)bindings[15];
        this.rvStickers = (RecyclerView)bindings[13];
        this.toolbar = (ToolbarBinding)bindings[4];
        // Registers the toolbar so that its changes come back through onFieldChange with local id
        // 0.
        this.setContainedBinding(this.toolbar);
        this.txtDataOverlay = (TextView)bindings[2];
        this.txtDataOverlay.setTag((Object)null);
        this.txtStickers = (TextView)bindings[3];
        this.txtStickers.setTag((Object)null);
        this.setRootTag(root);
        // Runs last, after every field is assigned, because the rebind it triggers reads toolbar
        // and the themed views.
        this.invalidateAll();
    }

    public static ActivitySharingBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySharingBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag names this layout. Any other view, including one with a
        // null tag, throws with the tag it had.
        if ("layout/activity_sharing_0".equals(view.getTag())) {
            return new ActivitySharingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActivitySharingBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySharingBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through the same tag check in
        // bind.
        return bind(layoutInflater.inflate(R.layout.activity_sharing, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySharingBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySharingBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into viewGroup, attaching when b is true, and builds the
        // binding itself, so the cast relies on this layout resolving to this class.
        return (ActivitySharingBinding)DataBindingUtil.inflate(layoutInflater, R.layout.activity_sharing, viewGroup, b, bindingComponent);
    }

    protected void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            // Reading and clearing in one locked step means a setTheme on another thread either
            // lands in this pass or leaves its bit for the next.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Theme mTheme = this.mTheme;
        int textColorValueMain = 0;
        int bgColorValueMain = 0;
        // The 0x6 mask covers the theme bit and full invalidation. With a null theme both colors
        // stay 0 and are still passed on below. Example: if only the toolbar changed, flags are
        // 0x1, and 0x1 & 0x6 is 0, so the colors are not reapplied.
        if ((mDirtyFlags & 0x6L) != 0x0L && mTheme != null) {
            textColorValueMain = mTheme.valueColorsMain;
            bgColorValueMain = mTheme.backgroundColorMain;
        }
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            BindingAdapters.setBackgroundResourceRelativeLayout(this.mboundView0, bgColorValueMain);
            // The toolbar receives the same Theme reference, which may be null.
            this.toolbar.setTheme(mTheme);
            BikeViewModel.setTextViewColor(this.txtDataOverlay, textColorValueMain);
            BikeViewModel.setTextViewColor(this.txtStickers, textColorValueMain);
        }
        // Runs on every pass whatever the flags, so the toolbar's own pending work is flushed even
        // when only bit 0x1 was set.
        this.executeBindingsOn(this.toolbar);
    }

    @Nullable
    public Theme getTheme() {
        return this.mTheme;
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reached only when this binding has no bits of its own, so the answer then depends on
        // whether the nested toolbar still has pending work.
        return this.toolbar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. The value 0x4 alone is enough for executeBindings because
            // it falls inside the 0x6 mask.
            this.mDirtyFlags = 4;
        }
        // The toolbar is invalidated too, so its own bindings are redone on the next pass.
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Only local field id 0, the toolbar, is observed; any other id reports no change.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeToolbar((ToolbarBinding)o, n2);
            }
        }
    }

    private boolean onChangeToolbar(final ToolbarBinding toolbarBinding, final int n) {
        // Only change id 0 marks bit 0x1 and returns true. Other change ids return false and leave
        // the flags as they are.
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        // Variable id 10 is the only one handled. It is routed to setTheme and the method returns
        // true; any other id returns false and stores nothing.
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
            // Bit 0x2 makes the next executeBindings repaint the themed views. Listeners of
            // property 10 are then notified and a rebind is scheduled.
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    static {
        // Sixteen slots. setIncludes says the root at slot 0 holds one include named toolbar,
        // stored at slot 4 and inflated from R.layout.toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{4}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Maps each view found by id to its slot in the bindings array. The slots must match the
        // casts in the constructor.
        ActivitySharingBinding.sViewsWithIds.put(R.id.divider, 5);
        ActivitySharingBinding.sViewsWithIds.put(R.id.relPhoto, 6);
        ActivitySharingBinding.sViewsWithIds.put(R.id.imgPhoto, 7);
        ActivitySharingBinding.sViewsWithIds.put(R.id.imgLogo, 8);
        ActivitySharingBinding.sViewsWithIds.put(R.id.imgOverlay, 9);
        ActivitySharingBinding.sViewsWithIds.put(R.id.imgSticker, 10);
        ActivitySharingBinding.sViewsWithIds.put(R.id.imgPickPhoto, 11);
        ActivitySharingBinding.sViewsWithIds.put(R.id.imgShowRoute, 12);
        ActivitySharingBinding.sViewsWithIds.put(R.id.rvStickers, 13);
        ActivitySharingBinding.sViewsWithIds.put(R.id.linTabs, 14);
        ActivitySharingBinding.sViewsWithIds.put(R.id.relSpinnerOverlay, 15);
    }
}
