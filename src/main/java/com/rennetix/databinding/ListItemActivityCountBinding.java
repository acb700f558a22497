/*
 * Applies a Theme's main value colour to a list row's name text. setTheme and invalidateAll set a
 * dirty bit and request a rebind, and executeBindings then recolours txtName. The row observes no
 * fields, so theme changes arrive only through setTheme. bind checks the root view's layout tag
 * before building the binding. The inflate methods either go through DataBindingUtil or inflate
 * the layout and call bind.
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

public class ListItemActivityCountBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.txtDistance, 2);
    }

    @NonNull
    public final RelativeLayout relRoot;
    @NonNull
    public final TextView txtDistance;
    @NonNull
    public final TextView txtName;
    @Nullable
    private Theme mTheme;
    /**
     * Bit 0x1 is a theme change and 0x2 a full invalidation; the constructor's invalidateAll
     * replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1;

    public ListItemActivityCountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.relRoot = ((RelativeLayout) bindings[0]);
        this.relRoot.setTag(null);
        this.txtDistance = ((TextView) bindings[2]);
        this.txtName = ((TextView) bindings[1]);
        this.txtName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
            // Reads and clears the pending bits together under the lock, so a change made during
            // this pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themeValueColorsMain = 0;
        com.rennetix.pro.Theme theme = mTheme;


				// 0x3 matches either bit; with a null theme, setTextViewColor receives colour 0.
				if((dirtyFlags & 0x3L)!= 0) {
					if(theme != null) {
							themeValueColorsMain = theme.valueColorsMain;
					}
				}
        if ((dirtyFlags & 0x3L) != 0) {

            com.rennetix.profile.viewmodels.BikeViewModel.setTextViewColor(this.txtName, themeValueColorsMain);
        }
    }


	 @NonNull
    public static ListItemActivityCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

	 @NonNull
    public static ListItemActivityCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemActivityCountBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.list_item_activity_count, root, attachToRoot, bindingComponent);
    }

	 @NonNull
    public static ListItemActivityCountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

	 @NonNull
    public static ListItemActivityCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.list_item_activity_count, null, false), bindingComponent);
    }

	 @NonNull
    public static ListItemActivityCountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

	 @NonNull
    public static ListItemActivityCountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws before a binding is made.
        if (!"layout/list_item_activity_count_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemActivityCountBinding(bindingComponent, view);
    }
}
