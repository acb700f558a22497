/*
 * Binds the activity_share_location layout to a Theme, which is also handed to an embedded toolbar
 * binding. Theme values set the backgrounds of the root and linLoginFb, the colour of four
 * separators, and the left drawable and text colour of three radio buttons. No local fields are
 * observed, so changes inside the toolbar binding are not watched. invalidateAll,
 * hasPendingBindings and executeBindings call into it directly instead. Construction maps the
 * views and invalidates; setTheme sets a bit and requests a rebind; executeBindings snapshots and
 * clears the bits before applying the values.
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

import com.rennetix.R;
import com.rennetix.pro.Theme;

public class ActivityShareLocationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in total; the root at index 0 includes the toolbar layout, whose binding
        // sits in slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {9},
            new int[] {com.rennetix.R.layout.toolbar});
        // txtLoginFb (slot 10) and radioGroup (slot 11) are found by id; neither receives theme
        // values in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtLoginFb, 10);
        sViewsWithIds.put(R.id.radioGroup, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout linLoginFb;
    @NonNull
    private final android.widget.LinearLayout linRoot;
    /**
     * All four private separators receive the same lineColor in executeBindings.
     */
    @NonNull
    private final android.view.View separator1;
    @NonNull
    private final android.view.View separator4;
    @NonNull
    private final android.view.View separator6;
    @NonNull
    private final android.view.View separator8;
    /**
     * Each radio button gets its own left drawable from the theme but shares the valueColorsMain
     * text colour with the other two.
     */
    @NonNull
    public final android.widget.RadioButton radioFriends;
    @NonNull
    public final android.widget.RadioButton radioFriendsExcept;
    @NonNull
    public final android.widget.RadioGroup radioGroup;
    @NonNull
    public final android.widget.RadioButton radioPublic;
    @NonNull
    public final android.widget.TextView txtLoginFb;
    /**
     * Binding of the included toolbar; it is given this layout's theme object in executeBindings.
     */
    @Nullable
    private final com.rennetix.databinding.ToolbarBinding viewToolbar;
    // variables
    @Nullable
    private Theme mTheme;

    /**
     * The 0 passed to the superclass means no local fields are observed, so every notification
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1;
    public ActivityShareLocationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 8 are views found by layout tag, slot 9 is the toolbar binding, and slots 10
        // and 11 are found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.linLoginFb = (android.widget.LinearLayout) bindings[2];
        this.linLoginFb.setTag(null);
        this.viewToolbar = (com.rennetix.databinding.ToolbarBinding) bindings[9];
        // viewToolbar must be assigned before the invalidateAll call at the end, because
        // invalidateAll calls into it.
        setContainedBinding(this.viewToolbar);
        this.linRoot = (android.widget.LinearLayout) bindings[0];
        this.linRoot.setTag(null);
        this.separator1 = (android.view.View) bindings[1];
        this.separator1.setTag(null);
        this.separator4 = (android.view.View) bindings[4];
        this.separator4.setTag(null);
        this.separator6 = (android.view.View) bindings[6];
        this.separator6.setTag(null);
        this.separator8 = (android.view.View) bindings[8];
        this.separator8.setTag(null);
        this.radioFriends = (android.widget.RadioButton) bindings[5];
        this.radioFriends.setTag(null);
        this.radioFriendsExcept = (android.widget.RadioButton) bindings[7];
        this.radioFriendsExcept.setTag(null);
        this.radioGroup = (android.widget.RadioGroup) bindings[11];
        this.radioPublic = (android.widget.RadioButton) bindings[3];
        this.radioPublic.setTag(null);
        this.txtLoginFb = (android.widget.TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit and 0x1 the theme bit, and both fall inside the
                // 0x3 mask. The toolbar is invalidated as well, so it also re-applies its values.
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
        // The included toolbar's pending work counts as pending here, even though its changes are
        // not observed through onFieldChange.
        if (viewToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Any id other than 10 returns false without changing state; a non-Theme object with id 10
     * fails the cast.
     */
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
     * Sets bit 0x1 and requests a rebind. The views change only when executeBindings runs, not in
     * this call.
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
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock lets changes made during this pass set new
        // bits for a later one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int publicDrawableTheme = 0;
        int friendsExceptDrawableTheme = 0;
        int valueColorsMainTheme = 0;
        int friendsDrawableTheme = 0;
        int backgroundColorMainTheme = 0;
        com.rennetix.pro.Theme theme = mTheme;
        int facebookButtonBackgroundTheme = 0;
        int lineColorTheme = 0;

        // With a null theme the seven locals stay 0, while the toolbar still receives null below.
        if ((dirtyFlags & 0x3L) != 0) {
                if (theme != null) {
                    // read theme.publicDrawable
                    publicDrawableTheme = theme.publicDrawable;
                    // read theme.friendsExceptDrawable
                    friendsExceptDrawableTheme = theme.friendsExceptDrawable;
                    // read theme.valueColorsMain
                    valueColorsMainTheme = theme.valueColorsMain;
                    // read theme.friendsDrawable
                    friendsDrawableTheme = theme.friendsDrawable;
                    // read theme.backgroundColorMain
                    backgroundColorMainTheme = theme.backgroundColorMain;
                    // read theme.facebookButtonBackground
                    facebookButtonBackgroundTheme = theme.facebookButtonBackground;
                    // read theme.lineColor
                    lineColorTheme = theme.lineColor;
                }
        }
        // Right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so every setter runs,
        // including the call that passes the theme to the toolbar.
        if ((dirtyFlags & 0x3L) != 0) {
            com.rennetix.utils.BindingAdapters.setBackgroundResourceLinearLayout(this.linLoginFb, facebookButtonBackgroundTheme);
            this.viewToolbar.setTheme(theme);
            com.rennetix.utils.BindingAdapters.setBackgroundResourceLinearLayout(this.linRoot, backgroundColorMainTheme);
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.separator1, lineColorTheme);
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.separator4, lineColorTheme);
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.separator6, lineColorTheme);
            com.rennetix.utils.BindingAdapters.setBackgroundResource(this.separator8, lineColorTheme);
            // The left drawable and the text colour are set separately for each radio button:
            // friendsDrawable, friendsExceptDrawable and publicDrawable, all with valueColorsMain.
            com.rennetix.utils.BindingAdapters.setDrawableLeft(this.radioFriends, friendsDrawableTheme);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.radioFriends, valueColorsMainTheme);
            com.rennetix.utils.BindingAdapters.setDrawableLeft(this.radioFriendsExcept, friendsExceptDrawableTheme);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.radioFriendsExcept, valueColorsMainTheme);
            com.rennetix.utils.BindingAdapters.setDrawableLeft(this.radioPublic, publicDrawableTheme);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.radioPublic, valueColorsMainTheme);
        }
        // Runs the toolbar's pending bindings after this layout's own, on every pass whether or
        // not the mask matched.
        executeBindingsOn(viewToolbar);
    }
    @NonNull
    public static ActivityShareLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShareLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil; root and attachToRoot control the parent and
        // attachment.
        return DataBindingUtil.<ActivityShareLocationBinding>inflate(inflater, com.rennetix.R.layout.activity_share_location, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityShareLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShareLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the tag in bind.
        return bind(inflater.inflate(com.rennetix.R.layout.activity_share_location, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityShareLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShareLocationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Anything else, including null, raises a
        // RuntimeException that reports the tag it found.
        if (!"layout/activity_share_location_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShareLocationBinding(bindingComponent, view);
    }
}
