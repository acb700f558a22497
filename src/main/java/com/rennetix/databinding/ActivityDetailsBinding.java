/*
 * Connects the details layout to a Theme. The root relative layout takes the main background
 * colour, the divider takes the line colour, and the included toolbar is given the same Theme. The
 * toolbar binding is also observed as this binding's one field, so a change it reports marks this
 * binding dirty. Three dirty bits are kept: 0x1 for a toolbar change, 0x2 for a new theme and 0x4
 * for a full invalidate. The loading bar, scroll view, pager, indicator and fragment wrapper are
 * only exposed for the screen to drive.
 */
package com.rennetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.utils.BindingAdapters;
import com.rennetix.widgets.PagerIndicator;

/**
 * Binds activity_details to a Theme: the screen background, the line under the toolbar and the
 * included toolbar, which gets the same theme in the same pass.
 */
public class ActivityDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots. The toolbar layout is included under the root (slot 0), and its binding
        // sits in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // These five views are found by id, so their tags are not cleared below.
        sViewsWithIds.put(R.id.pbLoading, 3);
        sViewsWithIds.put(R.id.svContents, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
        sViewsWithIds.put(R.id.pagerIndicator, 6);
        sViewsWithIds.put(R.id.relFragmentWrapper, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final View divider;
    @NonNull
    public final PagerIndicator pagerIndicator;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final RelativeLayout relFragmentWrapper;
    @NonNull
    public final ScrollView svContents;
    @Nullable
    public final ToolbarBinding toolbar;
    @NonNull
    public final ViewPager viewPager;
    // variables
    @Nullable
    private Theme mTheme;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding, the only field registered; any other id is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding) object, fieldId);
            default :
                return false;
        }
    }

    /**
     * Returning true makes the data binding library schedule a rebind. The 0x1 bit lies outside
     * the 0x6 mask in executeBindings, though, so a toolbar change reapplies no colours here; only
     * the toolbar's own pass acts on it.
     */
    private boolean onChangeToolbar(ToolbarBinding toolbar, int fieldId) {
        // field id 0 means every property of the toolbar binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = -1;
    /**
     * Passing 1 to the super constructor reserves the one observed field that onFieldChange
     * handles. mapBindings fills eight slots: the root, the divider, the toolbar binding and the
     * five views found by id. Only the root and the divider, the two views coloured here, have
     * their tags cleared. The closing invalidateAll turns the starting -1 into 0x4 and schedules
     * the first bind.
     */
    public ActivityDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        this.pbLoading = (ProgressBar) bindings[3];
        this.svContents = (ScrollView) bindings[4];
        this.viewPager = (ViewPager) bindings[5];
        this.pagerIndicator = (PagerIndicator) bindings[6];
        this.relFragmentWrapper = (RelativeLayout) bindings[7];
        this.toolbar = (ToolbarBinding) bindings[2];
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not ORed, so a pending 0x1 or 0x2 bit is replaced by 0x4,
                // which the 0x6 mask still covers.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar alone keeps this binding reported as pending.
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the id of the theme variable
        if (10 == variableId) {
            setTheme((Theme) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is accepted: both colours then fall back to 0 and the toolbar receives null. The change
     * is applied on the next rebind, not inside this call.
     */
    public void setTheme(@Nullable Theme Theme) {
        this.mTheme = Theme;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public Theme getTheme() {
        return mTheme;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock keeps a setTheme made during this pass for the next
        // one. Example: a toolbar change alone leaves 0x1, and 0x1 & 0x6 is 0, so the background,
        // the divider and the toolbar's theme are left as they are, and only the toolbar's own
        // bindings run.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int backgroundColorMainMTheme = 0;
        int lineColorMTheme = 0;
        Theme theme = mTheme;

        // 0x6 is a theme change or a full invalidate.
        if ((dirtyFlags & 0x6L) != 0) {
                if (theme != null) {
                    // read theme.backgroundColorMain
                    backgroundColorMainMTheme = theme.backgroundColorMain;
                    // read theme.lineColor
                    lineColorMTheme = theme.lineColor;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setBackgroundResourceRelativeLayout(this.mboundView0, backgroundColorMainMTheme);
            BindingAdapters.setBackgroundResource(this.divider, lineColorMTheme);
            // The toolbar gets the theme before its bindings run just below, so it takes its
            // colours from that theme in this same pass.
            this.toolbar.setTheme(theme);
        }
        // Runs on every pass, so toolbar-only changes still apply.
        executeBindingsOn(toolbar);
    }
    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityDetailsBinding>inflate(inflater, R.layout.activity_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_details, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that does not carry this layout's root tag fails the check and throws before any
        // binding is built.
        if (!"layout/activity_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDetailsBinding(bindingComponent, view);
    }
}
