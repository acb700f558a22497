/*
 * Wraps the speed-details layout: its views are looked up once into fields, and a Theme supplies
 * two colors, one for the label text and one for the background of a separate view. Inflating or
 * binding a view runs the constructor, which maps the views and marks everything dirty. setTheme
 * adds the theme bit and asks for a rebind, and executeBindings later consumes the flags and
 * pushes the colors. mTheme and mDirtyFlags are shared between the setters and the rebind pass,
 * and the flag word is read and written only under the instance lock.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.profile.viewmodels.BikeViewModel;
import com.rennetix.utils.BindingAdapters;

public class FragmentSpeedDetailsBinding extends ViewDataBinding {
	
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Maps view ids to slots in the bindings array, so mapBindings can place the title row,
		// both charts and the list at indices 3 to 6; slots 0 to 2 are filled from the views'
		// binding tags instead.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.relTitle, 3);
		sViewsWithIds.put(R.id.lineChart, 4);
		sViewsWithIds.put(R.id.lineChart2, 5);
		sViewsWithIds.put(R.id.rvData, 6);
	}
	
	public final LineChart lineChart;
	public final LineChart lineChart2;
	// views
	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	private final View mboundView2;
	public final RelativeLayout relTitle;
	public final RecyclerView rvData;
	public final TextView txtLabel;
	// variables
	@Nullable
	private Theme mTheme;
	
	// dirty flag
	private long mDirtyFlags = -1L;
	
	public FragmentSpeedDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Seven slots cover indices 0 to 6 across tagged and id-listed views; each cast below
		// depends on its index holding the view type the layout declares.
		final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
		this.lineChart = (LineChart) bindings[4];
		this.lineChart2 = (LineChart) bindings[5];
		this.mboundView0 = (LinearLayout) bindings[0];
		// Clears the lookup tag once the view is captured, as is done for each tagged view below;
		// views found by id keep their tags.
		this.mboundView0.setTag(null);
		this.mboundView2 = (View) bindings[2];
		this.mboundView2.setTag(null);
		this.relTitle = (RelativeLayout) bindings[3];
		this.rvData = (RecyclerView) bindings[6];
		this.txtLabel = (TextView) bindings[1];
		this.txtLabel.setTag(null);
		setRootTag(root);
		// Replaces the all-bits initial flag value with the full-refresh bit 0x2 and schedules the
		// first pass, so the colors get applied even if setTheme is never called.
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
		// Only variable id 10 is accepted, and it is routed to setTheme; any other id returns
		// false so the caller knows the variable does not belong to this layout.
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
			// Bits OR together: after construction the flags are 0x2, so a setTheme before the
			// first pass leaves 0x3, and either bit alone is enough to trigger the color update.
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
			// Snapshot and reset happen together under the lock, so a setTheme arriving during
			// this pass sets a fresh bit that the next pass picks up.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		int themeValueColorsMain = 0;
		Theme theme = mTheme;
		int themeLineColor = 0;
		
		// 0x3 tests both the theme bit and the full-refresh bit; with a null theme both colors
		// stay 0, and 0 is what gets passed on.
		if ((dirtyFlags & 0x3L) != 0) {
			
			if (theme != null) {
				// read theme.valueColorsMain
				themeValueColorsMain = theme.valueColorsMain;
				// read theme.lineColor
				themeLineColor = theme.lineColor;
			}
		}
		if ((dirtyFlags & 0x3L) != 0) {
			
			BindingAdapters.setBackgroundResource(this.mboundView2, themeLineColor);
			BikeViewModel.setTextViewColor(this.txtLabel, themeValueColorsMain);
		}
	}
	// dirty flag values
	/* flag mapping
        flag 0 (0x1L): theme
        flag 1 (0x2L): null
    flag mapping end*/
	
	@NonNull
	public static FragmentSpeedDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static FragmentSpeedDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// With a parent and attachToRoot, inflation goes through DataBindingUtil; the overload
		// without a parent inflates detached and calls bind directly.
		return (FragmentSpeedDetailsBinding) DataBindingUtil.<FragmentSpeedDetailsBinding>inflate(inflater, R.layout.fragment_speed_details,
				root, attachToRoot, bindingComponent);
	}
	
	@NonNull
	public static FragmentSpeedDetailsBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static FragmentSpeedDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.fragment_speed_details, null, false), bindingComponent);
	}
	
	@NonNull
	public static FragmentSpeedDetailsBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static FragmentSpeedDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Only a root carrying this layout's tag is accepted; any other tag, including null,
		// throws RuntimeException before the constructor runs.
		if (!"layout/fragment_speed_details_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentSpeedDetailsBinding(bindingComponent, view);
	}
	
}
