/*
 * Maps the all-time statistics layout, three year labels and a line chart under a relative layout
 * root, into fields for the caller to fill. A Theme can be stored and read back, but the binding
 * pass does not use it: setTheme only keeps the reference, and executeBindings only clears the
 * dirty flags. Views are located once at construction, and the constructor still schedules a pass,
 * which does no view work.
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

import com.github.mikephil.charting.charts.LineChart;
import com.rennetix.R;
import com.rennetix.pro.Theme;

public class LayoutStatisticsAllTimeBinding extends ViewDataBinding {
	
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Four of the five slots come from these ids; only the root at slot 0 is found by its tag,
		// which is why only mboundView0 has its tag cleared.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.txtYear1, 1);
		sViewsWithIds.put(R.id.txtYear2, 2);
		sViewsWithIds.put(R.id.txtYear3, 3);
		sViewsWithIds.put(R.id.lineChart, 4);
	}
	
	public final LineChart lineChart;
	// views
	@NonNull
	private final RelativeLayout mboundView0;
	public final TextView txtYear1;
	public final TextView txtYear2;
	public final TextView txtYear3;
	// variables
	@Nullable
	private Theme mTheme;
	
	// dirty flag
	private long mDirtyFlags = -1L;
	
	public LayoutStatisticsAllTimeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Five slots cover indices 0 to 4, the highest being the chart.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.lineChart = (LineChart) bindings[4];
		this.mboundView0 = (RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.txtYear1 = (TextView) bindings[1];
		this.txtYear2 = (TextView) bindings[2];
		this.txtYear3 = (TextView) bindings[3];
		setRootTag(root);
		// Sets the refresh bit and schedules a pass; that pass changes no views here.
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
			// True from construction until the first executeBindings runs, since setTheme never
			// sets a bit.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Id 10 is routed to setTheme and returns true; other ids return false.
		if (10 == variableId) {
			setTheme((Theme) variable);
			
		} else {
			variableSet = false;
		}
		return variableSet;
	}
	
	public void setTheme(@Nullable Theme theme) {
		// Only stores the reference: no flag is set, no listener is notified and no rebind is
		// requested, so getTheme returns it but no view changes.
		this.mTheme = theme;
	}
	
	@Nullable
	public Theme getTheme() {
		return mTheme;
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observed fields exist, so every change returns false.
		switch (localFieldId) {
			case 0:
				return false;
		}
		return false;
	}
	
	@Override
	protected void executeBindings() {
		// Resetting the flags is the whole effect of a pass: hasPendingBindings returns false
		// afterward.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
	// dirty flag values
	/* flag mapping
        flag 0 (0x1L): theme
        flag 1 (0x2L): null
    flag mapping end*/
	
	@NonNull
	public static LayoutStatisticsAllTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static LayoutStatisticsAllTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return (LayoutStatisticsAllTimeBinding) DataBindingUtil.<LayoutStatisticsAllTimeBinding>inflate(inflater,
				R.layout.layout_statistics_all_time, root, attachToRoot, bindingComponent);
	}
	
	@NonNull
	public static LayoutStatisticsAllTimeBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static LayoutStatisticsAllTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates detached from any parent, then bind checks the root tag before constructing.
		return bind(inflater.inflate(R.layout.layout_statistics_all_time, null, false), bindingComponent);
	}
	
	@NonNull
	public static LayoutStatisticsAllTimeBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static LayoutStatisticsAllTimeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Any root whose tag differs from this layout's tag, null included, throws
		// RuntimeException.
		if (!"layout/layout_statistics_all_time_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new LayoutStatisticsAllTimeBinding(bindingComponent, view);
	}
	
}
