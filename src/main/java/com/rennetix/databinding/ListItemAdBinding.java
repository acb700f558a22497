/*
 * Binds an ad list row to a Theme. The root RelativeLayout gets the theme's main background colour
 * and txtTitle its main value colour, while the logo, text and button views are only looked up and
 * exposed as fields. setTheme and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings takes the bits under the lock and applies both colours when either bit is set.
 * bind checks the root's layout tag, and the inflate overloads either use DataBindingUtil or
 * inflate and then bind.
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

public class ListItemAdBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * imgLogo, txtText and txtButton are found by id in slots 2 to 4 and carry no binding tag,
     * which is why only mboundView0 and txtTitle have their tags cleared.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imgLogo, 2);
        sViewsWithIds.put(R.id.txtText, 3);
        sViewsWithIds.put(R.id.txtButton, 4);
    }

    @NonNull
    public final ImageView imgLogo;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView txtButton;
    @NonNull
    public final TextView txtText;
    @NonNull
    public final TextView txtTitle;
    @Nullable
    private Theme mTheme;
    /**
     * Bit 0x1 is a theme change and 0x2 a full invalidation; the constructor's invalidateAll
     * replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1;

    public ListItemAdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields, so onFieldChange returns false for every change.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imgLogo = ((ImageView) bindings[2]);
        this.mboundView0 = ((RelativeLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.txtButton = ((TextView) bindings[4]);
        this.txtText = ((TextView) bindings[3]);
        this.txtTitle = ((TextView) bindings[1]);
        this.txtTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 selects the same colour update as a theme change does.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
		  // Accepts only variable id 10, the theme; any other id returns false.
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
        synchronized (this) {
            mDirtyFlags |= 0x1;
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
        synchronized (this) {
            // Reads and clears the bits in one locked step, so a change made during this pass is
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themeValueColorsMain = 0;
        int themeBackgroundColorMain = 0;
        com.rennetix.pro.Theme theme = mTheme;


				// Both colours stay 0 when the theme is null, and that 0 is passed on to the
				// background and text-colour adapters.
				if((dirtyFlags & 0x3L)!= 0) {
					if(theme != null) {
							themeValueColorsMain = theme.valueColorsMain;
							themeBackgroundColorMain = theme.backgroundColorMain;
					}
				}
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the root background and txtTitle are themed; txtText and txtButton keep their
            // layout styling.
            com.rennetix.utils.BindingAdapters.setBackgroundResourceRelativeLayout(this.mboundView0, themeBackgroundColorMain);
            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtTitle, themeValueColorsMain);
        }
    }

	 @NonNull
    public static ListItemAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

	 @NonNull
    public static ListItemAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemAdBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.list_item_ad, root, attachToRoot, bindingComponent);
    }

	 @NonNull
    public static ListItemAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

	 @NonNull
    public static ListItemAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.list_item_ad, null, false), bindingComponent);
    }

	 @NonNull
    public static ListItemAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

	 @NonNull
    public static ListItemAdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws before a binding is made.
        if (!"layout/list_item_ad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemAdBinding(bindingComponent, view);
    }
}
