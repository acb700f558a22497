/*
 * Applies a Theme to the profile screen's chrome: the back and settings icons, a line color shared
 * by three separator views, the main background for the top bar and the scroll area, and the title
 * text color. The constructor resolves 17 view slots into final fields once and requests a first
 * bind. After that, setTheme or setVariable sets bit 0x1 and asks for a rebind. executeBindings
 * takes and clears the dirty bits under the binding's own lock, reads every theme value in one
 * pass, and pushes them through the adapters. The static helpers either inflate through the
 * library or wrap an existing view after bind's layout tag check.
 */
package com.rennetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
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
import com.rennetix.profile.widgets.AchievementsLayout;
import com.rennetix.profile.widgets.BikesLayout;
import com.rennetix.profile.widgets.StatisticsLayout;
import com.rennetix.profile.widgets.UserDataLayout;
import com.rennetix.utils.BindingAdapters;

public class FragmentProfileBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 9 to 16 are located by view id. Slots 0 to 8 are the views the theme writes to, and
     * the constructor clears their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linRoot, 9);
        sViewsWithIds.put(R.id.userDataLayout, 10);
        sViewsWithIds.put(R.id.bikesLayout, 11);
        sViewsWithIds.put(R.id.statisticsLayout, 12);
        sViewsWithIds.put(R.id.achievementsLayout, 13);
        sViewsWithIds.put(R.id.viewBottomSpacing, 14);
        sViewsWithIds.put(R.id.relOverlay, 15);
        sViewsWithIds.put(R.id.pbLoading, 16);
    }
    // views
    @NonNull
    public final AchievementsLayout achievementsLayout;
    @NonNull
    public final BikesLayout bikesLayout;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView btnSettings;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout linRoot;
    /**
     * A private view in slot 7, reached only by executeBindings, which paints it with the theme's
     * line color.
     */
    @NonNull
    private final View mboundView7;
    @NonNull
    private final View mboundView8;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final RelativeLayout relOverlay;
    @NonNull
    public final RelativeLayout relRoot;
    @NonNull
    public final RelativeLayout relTopBar;
    @NonNull
    public final StatisticsLayout statisticsLayout;
    @NonNull
    public final NestedScrollView svContents;
    @NonNull
    public final TextView txtProfile;
    @NonNull
    public final UserDataLayout userDataLayout;
    @NonNull
    public final View viewBottomSpacing;
    // variables
    @Nullable
    private Theme mTheme;

    public FragmentProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 17 slots cover indices 0 through 16; pbLoading holds the highest.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.achievementsLayout = (AchievementsLayout) bindings[13];
        this.bikesLayout = (BikesLayout) bindings[11];
        this.btnBack = (ImageView) bindings[4];
        this.btnBack.setTag(null);
        this.btnSettings = (ImageView) bindings[3];
        this.btnSettings.setTag(null);
        this.divider = (View) bindings[5];
        this.divider.setTag(null);
        // linRoot keeps its tag because its slot is above 8. Only views in slots 0 to 8 have their
        // tags cleared.
        this.linRoot = (LinearLayout) bindings[9];
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (View) bindings[8];
        this.mboundView8.setTag(null);
        this.pbLoading = (ProgressBar) bindings[16];
        this.relOverlay = (RelativeLayout) bindings[15];
        this.relRoot = (RelativeLayout) bindings[0];
        this.relRoot.setTag(null);
        this.relTopBar = (RelativeLayout) bindings[1];
        this.relTopBar.setTag(null);
        this.statisticsLayout = (StatisticsLayout) bindings[12];
        this.svContents = (NestedScrollView) bindings[6];
        this.svContents.setTag(null);
        this.txtProfile = (TextView) bindings[2];
        this.txtProfile.setTag(null);
        this.userDataLayout = (UserDataLayout) bindings[10];
        this.viewBottomSpacing = (View) bindings[14];
        setRootTag(root);
        // Gives the first pass the catch-all bit, so the views are painted even if no theme is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. It discards the all-ones field initializer and
                // any pending 0x1, yet bit 0x2 alone still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings clears the bits. Any setTheme
            // after that makes it true again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 is the theme's variable id, matching notifyPropertyChanged(10). Other ids are
        // reported as not handled by returning false.
        if (10 == variableId) {
            setTheme((Theme) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTheme(@Nullable Theme Theme) {
        // Only the dirty bit is updated under the lock. The requestRebind after
        // notifyPropertyChanged defers the actual view updates to executeBindings.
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
        // Zero observed fields were passed to the super constructor, so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags here, rather than after the view updates, lets a theme change
            // that arrives while views are being set mark a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxAppCompatTextViewAndroidTextColorTheme4ValueColorsMain = 0;
        int androidxAppCompatTextViewAndroidTextColorTheme4ValueColorsMainRelRootAndroidBackgroundThemeBackgroundColorMain = 0;
        Theme Theme = mTheme;
        int btnSettingsAndroidSrcThemeSettingsIcon = 0;
        int btnBackAndroidSrcThemeBackDrawable = 0;
        // One local serves three views: divider, mboundView7 and mboundView8 all get
        // Theme.lineColor.
        int dividerAndroidBackgroundThemeLineColorMboundView7AndroidBackgroundThemeLineColorMboundView8AndroidBackgroundThemeLineColor = 0;

        // Both bits lead to the same work. Either 0x1 (theme set) or 0x2 (full invalidation) makes
        // dirtyFlags & 0x3 non-zero, for example 0x2 & 0x3 = 0x2.
        if ((dirtyFlags & 0x3L) != 0) {



                // When mTheme is null, all five locals keep 0, and those zeros are still passed to
                // every adapter below.
                if (Theme != null) {
                    // read Theme.valueColorsMain
                    androidxAppCompatTextViewAndroidTextColorTheme4ValueColorsMain = Theme.valueColorsMain;
                    // read Theme.backgroundColorMain
                    androidxAppCompatTextViewAndroidTextColorTheme4ValueColorsMainRelRootAndroidBackgroundThemeBackgroundColorMain = Theme.backgroundColorMain;
                    // read Theme.settingsIcon
                    btnSettingsAndroidSrcThemeSettingsIcon = Theme.settingsIcon;
                    // read Theme.backDrawable
                    btnBackAndroidSrcThemeBackDrawable = Theme.backDrawable;
                    // read Theme.lineColor
                    dividerAndroidBackgroundThemeLineColorMboundView7AndroidBackgroundThemeLineColorMboundView8AndroidBackgroundThemeLineColor = Theme.lineColor;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setImageViewResource(this.btnBack, btnBackAndroidSrcThemeBackDrawable);
            BindingAdapters.setImageViewResource(this.btnSettings, btnSettingsAndroidSrcThemeSettingsIcon);
            BindingAdapters.setBackgroundResource(this.divider, dividerAndroidBackgroundThemeLineColorMboundView7AndroidBackgroundThemeLineColorMboundView8AndroidBackgroundThemeLineColor);
            BindingAdapters.setBackgroundResource(this.mboundView7, dividerAndroidBackgroundThemeLineColorMboundView7AndroidBackgroundThemeLineColorMboundView8AndroidBackgroundThemeLineColor);
            BindingAdapters.setBackgroundResource(this.mboundView8, dividerAndroidBackgroundThemeLineColorMboundView7AndroidBackgroundThemeLineColorMboundView8AndroidBackgroundThemeLineColor);
            // backgroundColorMain goes to both relTopBar and svContents, but through two different
            // adapters, one of which is specific to RelativeLayout.
            BindingAdapters.setBackgroundResourceRelativeLayout(this.relTopBar, androidxAppCompatTextViewAndroidTextColorTheme4ValueColorsMainRelRootAndroidBackgroundThemeBackgroundColorMain);
            BindingAdapters.setBackgroundResource(this.svContents, androidxAppCompatTextViewAndroidTextColorTheme4ValueColorsMainRelRootAndroidBackgroundThemeBackgroundColorMain);
            BikeViewModel.setTextViewColor(this.txtProfile, androidxAppCompatTextViewAndroidTextColorTheme4ValueColorsMain);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): theme
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component when none is passed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentProfileBinding)DataBindingUtil.<FragmentProfileBinding>inflate(inflater, R.layout.fragment_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then bind validates the root tag before the binding is
        // built.
        return bind(inflater.inflate(R.layout.fragment_profile, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from fragment_profile carries this tag. A view from another layout, or
        // one with no tag, throws a RuntimeException naming the tag it found.
        if (!"layout/fragment_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new FragmentProfileBinding(bindingComponent, view);
    }
}
