package com.rennetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rennetix.R;
import com.rennetix.map.MapViewPager;
import com.rennetix.pro.Theme;
import com.rennetix.utils.BindingAdapters;

/**
 * Binding for the main activity layout. The theme supplies the screen background and the icons of
 * the record, pause, finish and main display buttons.
 */
public class ActivityMainBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The pager, the panels and the navigation icons take no bound values. They are mapped by
        // id only; MainActivity switches the navigation icons itself.
        sViewsWithIds.put(R.id.viewPager, 5);
        sViewsWithIds.put(R.id.relMainDisplay, 6);
        sViewsWithIds.put(R.id.navigationBar, 7);
        sViewsWithIds.put(R.id.imgLce, 8);
        sViewsWithIds.put(R.id.imgMap, 9);
        sViewsWithIds.put(R.id.imgFeed, 10);
        sViewsWithIds.put(R.id.imgProfile, 11);
    }
    // views
    @NonNull
    public final ImageView imgFeed;
    @NonNull
    public final ImageView imgFinish;
    @NonNull
    public final ImageView imgLce;
    @NonNull
    public final ImageView imgMainDisplay;
    @NonNull
    public final ImageView imgMap;
    @NonNull
    public final ImageView imgProfile;
    @NonNull
    public final ImageView imgRecord;
    @NonNull
    public final ImageView imgStop;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final RelativeLayout navigationBar;
    @NonNull
    public final RelativeLayout relMainDisplay;
    @NonNull
    public final MapViewPager viewPager;
    // variables
    @Nullable
    private Theme mTheme;

    /**
     * Starts with every bit set. The constructor's invalidateAll sets 0x2, the full rebind bit, and
     * setTheme adds 0x1; executeBindings applies the theme for either.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the root 0, the four themed buttons 1 to 4, the views mapped by id 5 to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mainLayout = (RelativeLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.imgRecord = (ImageView) bindings[1];
        this.imgRecord.setTag(null);
        this.imgStop = (ImageView) bindings[2];
        this.imgStop.setTag(null);
        this.imgFinish = (ImageView) bindings[3];
        this.imgFinish.setTag(null);
        this.imgMainDisplay = (ImageView) bindings[4];
        this.imgMainDisplay.setTag(null);
        this.viewPager = (MapViewPager) bindings[5];
        this.relMainDisplay = (RelativeLayout) bindings[6];
        this.navigationBar = (RelativeLayout) bindings[7];
        this.imgLce = (ImageView) bindings[8];
        this.imgMap = (ImageView) bindings[9];
        this.imgFeed = (ImageView) bindings[10];
        this.imgProfile = (ImageView) bindings[11];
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 10 is the theme variable id. Other ids are reported as not handled.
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
        // With no theme all five stay 0: the background turns transparent and the buttons lose
        // their icons.
        int themeBackgroundColorMain = 0;
        int themeRecordIcon = 0;
        int themePauseIcon = 0;
        int themeFinishIcon = 0;
        int themeMainDisplayIcon = 0;
        Theme theme = mTheme;

        if ((dirtyFlags & 0x3L) != 0) {
            if (theme != null) {
                themeBackgroundColorMain = theme.backgroundColorMain;
                themeRecordIcon = theme.recordIcon;
                themePauseIcon = theme.pauseIcon;
                themeFinishIcon = theme.finishIcon;
                themeMainDisplayIcon = theme.mainDisplayIcon;
            }

            BindingAdapters.setBackgroundResourceRelativeLayout(this.mainLayout, themeBackgroundColorMain);
            BindingAdapters.setImageViewResource(this.imgRecord, themeRecordIcon);
            BindingAdapters.setImageViewResource(this.imgStop, themePauseIcon);
            BindingAdapters.setImageViewResource(this.imgFinish, themeFinishIcon);
            BindingAdapters.setImageViewResource(this.imgMainDisplay, themeMainDisplayIcon);
        }
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from the activity_main layout. Otherwise a RuntimeException is thrown.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
