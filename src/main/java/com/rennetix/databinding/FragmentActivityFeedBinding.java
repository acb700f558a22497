/*
 * Binds the fragment_activity_feed layout to a Theme. It colors the root, the top bar, a separator
 * and the feed title, and forwards the theme to three included placeholder bindings inside
 * linActivitiesPlaceholder. Setting the theme or invalidating only records bits in mDirtyFlags and
 * requests a rebind. executeBindings then snapshots and clears those bits under the object lock,
 * applies the theme's colors and finally runs each placeholder binding's own pending work. The
 * three placeholders are invalidated, checked and executed side by side, so a change made for one
 * should be made for all three. Instances come from the static inflate or bind factories, which
 * require this layout's tag on the root view.
 */
package com.rennetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.profile.viewmodels.BikeViewModel;
import com.rennetix.utils.BindingAdapters;

public class FragmentActivityFeedBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnMessenger;
    @NonNull
    public final LinearLayout linActivitiesPlaceholder;
    /**
     * The first of three bindings of the same placeholder layout, held in slots 5, 6 and 7. All
     * three receive the same theme.
     */
    @Nullable
    private final FeedPlaceholderBinding mboundView4;
    @Nullable
    private final FeedPlaceholderBinding mboundView41;
    @Nullable
    private final FeedPlaceholderBinding mboundView42;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout relRoot;
    @NonNull
    public final RelativeLayout relTopBar;
    @NonNull
    public final RecyclerView rvFeed;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView txtActivityFeed;
    @NonNull
    public final View viewOverlay;
    @Nullable
    private Theme mTheme;
    /**
     * Bit value 1 means the theme changed and bit value 2 means everything was invalidated.
     * executeBindings repaints when either is set.
     */
    private long mDirtyFlags;

    static {
        // Thirteen slots. Slots 0 to 3 hold views reached through layout tags, and slot 4 is the
        // placeholder container whose includes fill slots 5 to 7. Slots 8 to 12 hold views found
        // by id.
        sIncludes = new IncludedLayouts(13);
        sIncludes.setIncludes(4, new String[]{"feed_placeholder", "feed_placeholder", "feed_placeholder"}, new int[]{5, 6, 7}, new int[]{R.layout.feed_placeholder, R.layout.feed_placeholder, R.layout.feed_placeholder});
        sViewsWithIds = new SparseIntArray();
        // These id-located views are exposed as fields but are never recolored by executeBindings.
        sViewsWithIds.put(R.id.btnMessenger, 8);
        sViewsWithIds.put(R.id.refreshLayout, 9);
        sViewsWithIds.put(R.id.rvFeed, 10);
        sViewsWithIds.put(R.id.progress, 11);
        sViewsWithIds.put(R.id.viewOverlay, 12);
    }

    public FragmentActivityFeedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Each index cast below must match the static block's layout. A mismatch would cast the
        // wrong object and throw ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnMessenger = (ImageView) bindings[8];
        this.linActivitiesPlaceholder = (LinearLayout) bindings[4];
        this.linActivitiesPlaceholder.setTag(null);
        this.mboundView4 = (FeedPlaceholderBinding) bindings[5];
        setContainedBinding(this.mboundView4);
        this.mboundView41 = (FeedPlaceholderBinding) bindings[6];
        setContainedBinding(this.mboundView41);
        this.mboundView42 = (FeedPlaceholderBinding) bindings[7];
        setContainedBinding(this.mboundView42);
        this.progress = (ProgressBar) bindings[11];
        this.refreshLayout = (SwipeRefreshLayout) bindings[9];
        this.relRoot = (RelativeLayout) bindings[0];
        this.relRoot.setTag(null);
        this.relTopBar = (RelativeLayout) bindings[1];
        this.relTopBar.setTag(null);
        this.rvFeed = (RecyclerView) bindings[10];
        this.separator = (View) bindings[3];
        this.separator.setTag(null);
        this.txtActivityFeed = (TextView) bindings[2];
        this.txtActivityFeed.setTag(null);
        this.viewOverlay = (View) bindings[12];
        setRootTag(root);
        // The first pass colors every themed view with 0 until a theme is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 2. Because 2 & 3 = 2, the next pass repaints all views
            // regardless of earlier bits.
            this.mDirtyFlags = 2;
        }
        // Each placeholder is invalidated as well, so all of them refresh in the same pass.
        this.mboundView4.invalidateAll();
        this.mboundView41.invalidateAll();
        this.mboundView42.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z = true;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return z;
            }
        }
        // The result is true if any of the three placeholders has pending work, and false only
        // when all three are clean.
        if (!this.mboundView4.hasPendingBindings() && !this.mboundView41.hasPendingBindings()) {
            if (!this.mboundView42.hasPendingBindings()) {
                z = false;
            }
        }
        return z;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 10 is the theme. Any other id is refused with false and leaves the state
        // unchanged.
        if (10 == variableId) {
            setTheme((Theme) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTheme(@Nullable Theme Theme) {
        this.mTheme = Theme;
        synchronized (this) {
            // Sets bit 1 under the lock. For example, flags of 0 become 1, and 1 & 3 is nonzero,
            // so the next pass repaints.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public Theme getTheme() {
        return this.mTheme;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        int themeValueColorsMain = 0;
        int themeBackgroundColorMain = 0;
        int themeLineColor = 0;
        synchronized (this) {
            // The flags are read and zeroed under one lock, so a theme set during this pass sets
            // bit 1 again and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Theme theme = this.mTheme;
        // If the theme is null, the three colors remain 0, and the views below are still repainted
        // with those zeros.
        if ((dirtyFlags & 3) != 0 && theme != null) {
            themeValueColorsMain = theme.valueColorsMain;
            themeBackgroundColorMain = theme.backgroundColorMain;
            themeLineColor = theme.lineColor;
        }
        if ((dirtyFlags & 3) != 0) {
            // Each placeholder gets the theme object itself, null included, and resolves its own
            // colors.
            this.mboundView4.setTheme(theme);
            this.mboundView41.setTheme(theme);
            this.mboundView42.setTheme(theme);
            // relRoot and relTopBar share backgroundColorMain, the separator uses lineColor, and
            // the title text uses valueColorsMain.
            BindingAdapters.setBackgroundResourceRelativeLayout(this.relRoot, themeBackgroundColorMain);
            BindingAdapters.setBackgroundResourceRelativeLayout(this.relTopBar, themeBackgroundColorMain);
            BindingAdapters.setBackgroundResource(this.separator, themeLineColor);
            BikeViewModel.setTextViewColor(this.txtActivityFeed, themeValueColorsMain);
        }
        // The child bindings run on every pass, even when this binding's own flags were clean.
        executeBindingsOn(this.mboundView4);
        executeBindingsOn(this.mboundView41);
        executeBindingsOn(this.mboundView42);
    }

    @NonNull
    public static FragmentActivityFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentActivityFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil against the given parent and honors attachToRoot.
        return (FragmentActivityFeedBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_activity_feed, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentActivityFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentActivityFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind applies the tag check.
        return bind(inflater.inflate(R.layout.fragment_activity_feed, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentActivityFeedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentActivityFeedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other view, including an untagged
        // one, raises a RuntimeException that names the tag found.
        if ("layout/fragment_activity_feed_0".equals(view.getTag())) {
            return new FragmentActivityFeedBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
