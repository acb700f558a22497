/*
 * Binds the achievements section, a heading text and a list, and colors the heading text from the
 * Theme's main value color. The list is exposed for the caller to set up; only the heading is
 * touched by the binding pass. Construction maps the views and requests a full refresh, setTheme
 * marks the theme bit and requests a rebind, and executeBindings clears the flags and applies the
 * color.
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
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.profile.viewmodels.BikeViewModel;

public class LayoutAchievementsBinding extends ViewDataBinding {
	
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// The list is found by id at slot 2, while the root at 0 and the heading at 1 are found by
		// binding tags.
		sViewsWithIds.put(R.id.rvAchievements, 2);
	}
	
	// views
	@NonNull
	private final LinearLayout mboundView0;
	public final RecyclerView rvAchievements;
	public final TextView txtAchievements;
	// variables
	@Nullable
	private Theme mTheme;
	
	// dirty flag
	private long mDirtyFlags = -1L;
	
	public LayoutAchievementsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.rvAchievements = (RecyclerView) bindings[2];
		this.txtAchievements = (TextView) bindings[1];
		// Only tagged views have their tag cleared; rvAchievements keeps its own.
		this.txtAchievements.setTag(null);
		setRootTag(root);
		// Seeds the full-refresh bit, so the heading is colored on the first pass even before
		// setTheme.
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Overwrites rather than ORs, dropping any pending theme bit, since the full refresh
			// covers the theme as well.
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
		// Variable id 10 goes to setTheme and returns true; any other id leaves the binding
		// unchanged and returns false.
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
			// The theme bit 0x1 joins any pending refresh bit; hasPendingBindings stays true until
			// executeBindings clears the word.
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
		// Nothing observable is registered, so no field change ever asks for a rebind.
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
		
		// Reads only valueColorsMain; a null theme leaves 0, which is passed on unchanged.
		if ((dirtyFlags & 0x3L) != 0) {
			
			if (theme != null) {
				// read theme.valueColorsMain
				themeValueColorsMain = theme.valueColorsMain;
			}
		}
		if ((dirtyFlags & 0x3L) != 0) {
			
			BikeViewModel.setTextViewColor(this.txtAchievements, themeValueColorsMain);
		}
	}
	// dirty flag values
	/* flag mapping
        flag 0 (0x1L): theme
        flag 1 (0x2L): null
    flag mapping end*/
	
	@NonNull
	public static LayoutAchievementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static LayoutAchievementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return (LayoutAchievementsBinding) DataBindingUtil.<LayoutAchievementsBinding>inflate(inflater,
				R.layout.layout_achievements, root, attachToRoot, bindingComponent);
	}
	
	@NonNull
	public static LayoutAchievementsBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static LayoutAchievementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates with no parent and no attachment, so no parent layout params are applied, then
		// checks the tag via bind.
		return bind(inflater.inflate(R.layout.layout_achievements, null, false), bindingComponent);
	}
	
	@NonNull
	public static LayoutAchievementsBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static LayoutAchievementsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// A view without this layout's tag throws RuntimeException instead of being wrapped.
		if (!"layout/layout_achievements_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new LayoutAchievementsBinding(bindingComponent, view);
	}
	
}
