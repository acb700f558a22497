/*
 * Connects the choose-friends layout to a Theme. The root linear layout takes the theme's main
 * background colour, the included toolbar is given the same Theme object, and the friends
 * RecyclerView is left for the screen to fill. setTheme or setVariable marks the binding dirty and
 * asks for a rebind. executeBindings then applies the colour and the theme, and runs the toolbar's
 * pending bindings in the same pass.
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
import android.widget.LinearLayout;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.utils.BindingAdapters;

/**
 * Binds activity_choose_friends. The theme colours the background and is passed to the included
 * toolbar; the friends list is exposed for direct use.
 */
public class ActivityChooseFriendsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots. The toolbar layout is included under the root (slot 0), and its binding
        // sits in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // rvFriends takes no bound value and is found by id at slot 2.
        sViewsWithIds.put(R.id.rvFriends, 2);
    }
    // views
    @NonNull
    private final LinearLayout linRoot;
    @NonNull
    public final RecyclerView rvFriends;
    @Nullable
    private final ToolbarBinding viewToolbar;
    // variables
    @Nullable
    private Theme mTheme;

    /**
     * No observable fields are registered, since the super constructor is given zero. So no field
     * change ever marks this binding dirty; only setTheme and invalidateAll do.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = -1;
    /**
     * mapBindings walks the inflated tree once and fills three slots: the root, the toolbar's
     * binding and rvFriends. The root's tag is cleared because it only served to find the view.
     * setContainedBinding ties the toolbar binding to this one. The closing invalidateAll replaces
     * the starting -1 in mDirtyFlags with 0x2 and schedules the first bind.
     */
    public ActivityChooseFriendsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.linRoot = (LinearLayout) bindings[0];
        this.linRoot.setTag(null);
        this.rvFriends = (RecyclerView) bindings[2];
        this.viewToolbar = (ToolbarBinding) bindings[1];
        setContainedBinding(this.viewToolbar);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 means the theme changed and 0x2 means a full invalidate.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than ORed, so a pending 0x1 bit is dropped; the 0x2
                // bit alone still makes executeBindings apply everything.
                mDirtyFlags = 0x2L;
        }
        viewToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, because executeBindings runs it.
        if (viewToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the id of the theme variable
        if (10 == variableId) {
            setTheme((Theme) variable);
        }
        else {
            // Any other id returns false, which tells the caller the variable was not taken.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null theme is accepted and leads to a zero background and a null theme for the toolbar.
     * The 0x1 bit, the property notice and the rebind request mean the colours change on the next
     * rebind, not inside this call.
     */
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
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setTheme that arrives during this
        // pass sets fresh bits for another pass instead of being lost. Example: after setTheme
        // alone, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so both the background and the
        // toolbar theme are applied again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int backgroundColorMainTheme = 0;
        Theme theme = mTheme;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null theme the background stays 0, which is still passed to the adapter.
                if (theme != null) {
                    // read theme.backgroundColorMain
                    backgroundColorMainTheme = theme.backgroundColorMain;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setBackgroundResourceLinearLayout(this.linRoot, backgroundColorMainTheme);
            this.viewToolbar.setTheme(theme);
        }
        executeBindingsOn(viewToolbar);
    }
    @NonNull
    public static ActivityChooseFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChooseFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityChooseFriendsBinding>inflate(inflater, R.layout.activity_choose_friends, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChooseFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChooseFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_choose_friends, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChooseFriendsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChooseFriendsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag marks it as this layout's root is accepted; any other view throws
        // before a binding is built.
        if (!"layout/activity_choose_friends_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChooseFriendsBinding(bindingComponent, view);
    }
}
