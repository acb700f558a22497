/*
 * Binds the timeline list-item layout to a Theme by mapping the layout's views into final fields
 * and, whenever a theme is set or everything is invalidated, repainting the date and distance
 * labels with the theme's main value colour. Changes are recorded as bits in mDirtyFlags under the
 * object's lock, and requestRebind schedules executeBindings. executeBindings takes and clears
 * those bits before applying colours. The static inflate and bind methods are the entry points,
 * and bind rejects any root whose tag does not match this layout.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.profile.viewmodels.BikeViewModel;

public class ListItemTimelineBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only bar is located by view id; the other three views are found through the binding tags
        // the layout carries, which is why only those three have their tags cleared in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar, 3);
    }
    // views
    @NonNull
    public final View bar;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtDistance;
    // variables
    @Nullable
    private Theme mTheme;

    /**
     * Bit 0x1 marks a changed theme and 0x2 a full invalidation. Starting at -1, with every bit
     * set, makes the binding report pending work until the constructor's invalidateAll narrows it
     * to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ListItemTimelineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: index 0 is the root layout, 1 and 2 are the text views, and 3 is the bar
        // registered in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bar = (View) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.txtDate = (TextView) bindings[1];
        this.txtDate.setTag(null);
        this.txtDistance = (TextView) bindings[2];
        this.txtDistance.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted, the same id setTheme reports through
        // notifyPropertyChanged. Any other id returns false and leaves state untouched, and a
        // value that is not a Theme fails the cast.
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
            int themeValueColorsMain = 0;
            // field references
            Theme theme = mTheme;

        // Mask 0x3 covers both bits, so either a new theme or invalidateAll repaints. Example: a
        // theme set right after construction leaves 0x2 | 0x1 = 0x3, which is nonzero. With a null
        // theme the colour passed on stays 0.
        if ((dirtyFlags & 0x3L) != 0) {

                if (theme != null) {
                    // read theme.valueColorsMain
                    themeValueColorsMain = theme.valueColorsMain;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BikeViewModel.setTextViewColor(this.txtDate, themeValueColorsMain);
            BikeViewModel.setTextViewColor(this.txtDistance, themeValueColorsMain);
        }
    }

    @NonNull
    public static ListItemTimelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemTimelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemTimelineBinding)DataBindingUtil.<ListItemTimelineBinding>inflate(inflater, R.layout.list_item_timeline, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemTimelineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemTimelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_timeline, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemTimelineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemTimelineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, which it gets when the layout is inflated; any
        // other view throws a RuntimeException naming the tag it actually has.
        if (!"layout/list_item_timeline_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemTimelineBinding(bindingComponent, view);
    }


}
