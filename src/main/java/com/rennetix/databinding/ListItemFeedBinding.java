/*
 * Binds a feed row built on a LinearLayout root: the root takes the theme's backgroundColorMain,
 * and both txtUser and txtDate take valueColorsMain. The images, title, distance and divider are
 * exposed only as fields for callers to fill. Callers obtain an instance through inflate or bind
 * and supply a Theme with setTheme or setVariable; each setter records a dirty bit and requests a
 * rebind. executeBindings takes and clears the bits under the object's lock and applies all three
 * colors from one theme snapshot.
 */
package com.rennetix.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.pro.Theme;

public class ListItemFeedBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The six views without bindings are found by id and go into slots 3 to 8; slots 0 to 2
        // come from tags on linRoot, txtUser and txtDate.
        sViewsWithIds.put(R.id.imgUser, 3);
        sViewsWithIds.put(R.id.txtActivityTitle, 4);
        sViewsWithIds.put(R.id.viewDivider, 5);
        sViewsWithIds.put(R.id.txtDistance, 6);
        sViewsWithIds.put(R.id.imgRoute, 7);
        sViewsWithIds.put(R.id.imgSyncing, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView imgRoute;
    @NonNull
    public final android.widget.ImageView imgSyncing;
    @NonNull
    public final android.widget.ImageView imgUser;
    @NonNull
    public final android.widget.LinearLayout linRoot;
    @NonNull
    public final android.widget.TextView txtActivityTitle;
    @NonNull
    public final android.widget.TextView txtDate;
    @NonNull
    public final android.widget.TextView txtDistance;
    @NonNull
    public final android.widget.TextView txtUser;
    @NonNull
    public final android.view.View viewDivider;
    // variables
    @Nullable
    private Theme mTheme;

    /**
     * 0x1 is the theme bit and 0x2 the full-refresh bit; the constructor's invalidateAll sets this
     * to exactly 0x2.
     */
    private long mDirtyFlags = -1L;

    public ListItemFeedBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots, one for each view field.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imgRoute = (android.widget.ImageView) bindings[7];
        this.imgSyncing = (android.widget.ImageView) bindings[8];
        this.imgUser = (android.widget.ImageView) bindings[3];
        this.linRoot = (android.widget.LinearLayout) bindings[0];
        // Only linRoot, txtDate and txtUser were found by tag, so only their tags are cleared; the
        // views found by id keep theirs.
        this.linRoot.setTag(null);
        this.txtActivityTitle = (android.widget.TextView) bindings[4];
        this.txtDate = (android.widget.TextView) bindings[2];
        this.txtDate.setTag(null);
        this.txtDistance = (android.widget.TextView) bindings[6];
        this.txtUser = (android.widget.TextView) bindings[1];
        this.txtUser.setTag(null);
        this.viewDivider = (android.view.View) bindings[5];
        setRootTag(root);
        // Ensures the theme colors are applied on the first pass even if setTheme never runs, in
        // which case 0 is passed for each.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment drops a pending theme bit, which does no harm because 0x2 alone
            // passes the 0x3 check.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 10, the theme, is accepted; other ids return false without side effects, and a
        // non-Theme value throws ClassCastException.
        if (10 == variableId) {
            setTheme((Theme) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTheme(@Nullable Theme Theme) {
        this.mTheme = Theme;
        synchronized(this) {
            // Several setTheme calls before the next pass only OR the same bit, so that pass
            // applies the latest theme once.
            mDirtyFlags |= 0x1L;
        }
        // Callbacks registered on this binding are notified for id 10 before the rebind is
        // scheduled.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public Theme getTheme() {
        return mTheme;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so there is nothing to rebind on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one synchronized block lets a theme set during the
            // pass mark itself for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        com.rennetix.pro.Theme theme = mTheme;
        // values
        int themeValueColorsMain = 0;
        int themeBackgroundColorMain = 0;
        // computed
        if (((dirtyFlags & 0x3L) != 0)  && (theme != null)) {
            // Example: after construction and then setTheme, the flags are 0x3 and both colors are
            // read here; with a null theme both stay 0 and are still applied below.
            themeValueColorsMain = theme.valueColorsMain;
            themeBackgroundColorMain = theme.backgroundColorMain;
        }

        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The root background is set in the same pass as the text colors, from the same theme
            // snapshot.
            com.rennetix.utils.BindingAdapters.setBackgroundResourceLinearLayout(this.linRoot, themeBackgroundColorMain);
            // txtDate and txtUser share valueColorsMain; the title and distance text views are not
            // themed here.
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtDate, themeValueColorsMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtUser, themeValueColorsMain);
        }
    }

    @NonNull
    public static ListItemFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.list_item_feed, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes the parent and the attach choice through to DataBindingUtil, which inflates
        // list_item_feed and returns this binding.
        return android.databinding.DataBindingUtil.<ListItemFeedBinding>inflate(inflater, R.layout.list_item_feed, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemFeedBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemFeedBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the list_item_feed root tag, a null tag included, with
        // a RuntimeException showing the tag.
        if (!"layout/list_item_feed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemFeedBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): theme
        flag 1 (0x2L): null
    flag mapping end*/
}
