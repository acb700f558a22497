/*
 * Binds the toolbar layout to a Theme, repainting the back button icon, the toolbar background and
 * the title colour from the theme's fields. setTheme and invalidateAll set bits in mDirtyFlags
 * under the object's lock and request a rebind. executeBindings then takes and clears those bits
 * and applies the values through the binding adapters. txtAction and imgClose are exposed as
 * fields but get no theme values here. The static inflate and bind methods create instances, and
 * bind accepts only a root tagged for the toolbar layout.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.profile.viewmodels.BikeViewModel;
import com.rennetix.utils.BindingAdapters;

public class ToolbarBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // txtAction and imgClose are found by view id, the other three by the layout's binding
        // tags, so only those three have their tags cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtAction, 3);
        sViewsWithIds.put(R.id.imgClose, 4);
    }
    // views
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView imgClose;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final TextView txtAction;
    @NonNull
    public final TextView txtTitle;
    // variables
    @Nullable
    private Theme mTheme;

    /**
     * 0x1 records a new theme and 0x2 a full invalidation. The initial -1 keeps hasPendingBindings
     * true until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public ToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the toolbar root, 1 the back button, 2 the title, and 3 and 4 the
        // id-mapped action text and close image.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnBack = (ImageView) bindings[1];
        this.btnBack.setTag(null);
        this.imgClose = (ImageView) bindings[4];
        this.toolbar = (RelativeLayout) bindings[0];
        this.toolbar.setTag(null);
        this.txtAction = (TextView) bindings[3];
        this.txtTitle = (TextView) bindings[2];
        this.txtTitle.setTag(null);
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
        // Id 10 is the id setTheme passes to notifyPropertyChanged; any other id returns false
        // without changing anything.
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
            // With a null theme all three values stay 0 and are still passed to the adapters,
            // because the apply step checks only the dirty mask.
            int themeValueColorsMain = 0;
            int themeBackgroundColorMain = 0;
            int themeBackDrawable = 0;
            // field references
            Theme theme = mTheme;

        if ((dirtyFlags & 0x3L) != 0) {

                if (theme != null) {
                    // read theme.valueColorsMain
                    themeValueColorsMain = theme.valueColorsMain;
                    // read theme.backgroundColorMain
                    themeBackgroundColorMain = theme.backgroundColorMain;
                    // read theme.backDrawable
                    themeBackDrawable = theme.backDrawable;
                }
        }
        // Either bit in 0x3 triggers the full repaint. For example, invalidateAll leaves 0x2, and
        // 0x2 & 0x3 = 0x2 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setImageViewResource(this.btnBack, themeBackDrawable);
            BindingAdapters.setBackgroundResourceRelativeLayout(this.toolbar, themeBackgroundColorMain);
            BikeViewModel.setTextViewColor(this.txtTitle, themeValueColorsMain);
        }
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ToolbarBinding)DataBindingUtil.<ToolbarBinding>inflate(inflater, R.layout.toolbar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.toolbar, null, false), bindingComponent);
    }
    @NonNull
    public static ToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the actual tag when the view is not the root of the
        // toolbar layout.
        if (!"layout/toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarBinding(bindingComponent, view);
    }


}
