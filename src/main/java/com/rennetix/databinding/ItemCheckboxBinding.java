/*
 * Holds the checkbox item's views and recolors them from a Theme: the checkbox text takes the main
 * value color and the background of a separate view takes the line color. The constructor maps
 * three tagged views and marks a full refresh. setTheme sets the theme bit and requests a rebind,
 * and executeBindings clears the flags and applies both colors. The flag word is guarded by the
 * instance lock.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.profile.viewmodels.BikeViewModel;
import com.rennetix.utils.BindingAdapters;

public class ItemCheckboxBinding extends ViewDataBinding {
	
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		// No views are found by id here: all three slots, the root at 0, the checkbox at 1 and the
		// extra view at 2, come from binding tags.
		sViewsWithIds = null;
	}
	
	// views
	public final CheckBox chbOption;
	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	private final View mboundView2;
	// variables
	@Nullable
	private Theme mTheme;
	
	// dirty flag
	private long mDirtyFlags = -1L;
	
	public ItemCheckboxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// The count of 3 must cover the highest index read below, which is 2.
		final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
		this.chbOption = (CheckBox) bindings[1];
		this.chbOption.setTag(null);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView2 = (View) bindings[2];
		this.mboundView2.setTag(null);
		setRootTag(root);
		// Sets the flags to 0x2 so the first pass applies colors even with no theme, in which case
		// both colors are 0.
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
			// Any nonzero flag word, whether the theme bit or the full-refresh bit, counts as
			// pending.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Variable id 10 is routed to setTheme and reported as handled; every other id returns
		// false.
		if (10 == variableId) {
			setTheme((Theme) variable);
			
		} else {
			variableSet = false;
		}
		return variableSet;
	}
	
	public void setTheme(@Nullable Theme theme) {
		this.mTheme = theme;
		synchronized (this) {
			// Marks only the theme bit; notifyPropertyChanged then tells listeners of property 10,
			// and requestRebind schedules executeBindings.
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
		// No observable fields are tracked, so every field change is reported as unhandled.
		switch (localFieldId) {
			case 0:
				return false;
		}
		return false;
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		int themeValueColorsMain = 0;
		Theme theme = mTheme;
		int themeLineColor = 0;
		
		// Example: after a setTheme the flags are 0x1; 0x1 & 0x3 is nonzero, so both colors are
		// read, or left at 0 for a null theme.
		if ((dirtyFlags & 0x3L) != 0) {
			
			if (theme != null) {
				// read theme.valueColorsMain
				themeValueColorsMain = theme.valueColorsMain;
				// read theme.lineColor
				themeLineColor = theme.lineColor;
			}
		}
		if ((dirtyFlags & 0x3L) != 0) {
			
			// Both setters run under the same test, so a theme change always reapplies both colors
			// even if only one of them differs.
			BikeViewModel.setTextViewColor(this.chbOption, themeValueColorsMain);
			BindingAdapters.setBackgroundResource(this.mboundView2, themeLineColor);
		}
	}
	// dirty flag values
	/* flag mapping
        flag 0 (0x1L): theme
        flag 1 (0x2L): null
    flag mapping end*/
	
	@NonNull
	public static ItemCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static ItemCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return (ItemCheckboxBinding) DataBindingUtil.<ItemCheckboxBinding>inflate(inflater, R.layout.item_checkbox,
				root, attachToRoot, bindingComponent);
	}
	
	@NonNull
	public static ItemCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static ItemCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates with no parent and no attachment, then hands the view to bind for the tag
		// check.
		return bind(inflater.inflate(R.layout.item_checkbox, null, false), bindingComponent);
	}
	
	@NonNull
	public static ItemCheckboxBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static ItemCheckboxBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Rejects with a RuntimeException any view whose tag is not this layout's tag, such as a
		// view inflated from another layout.
		if (!"layout/item_checkbox_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ItemCheckboxBinding(bindingComponent, view);
	}
	
}
