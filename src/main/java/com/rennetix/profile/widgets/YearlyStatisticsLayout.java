/*
 * Lists timeline statistics in a RecyclerView inside a compound LinearLayout. init inflates the
 * themed layout, binds the list and gives it a vertical LinearLayoutManager, and setStatistics
 * then fills it from the wrapper's timeline.
 */
package com.rennetix.profile.widgets;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.models.profile.StatisticsWrapper;
import com.rennetix.pro.Theme;
import com.rennetix.profile.adapters.TimelineAdapter;

public class YearlyStatisticsLayout extends LinearLayout {

	@Bind(R.id.rvTimeline)
	RecyclerView rvTimeline;

	private ViewDataBinding binding;

	public YearlyStatisticsLayout(Context context) {
		super(context);
		init(context);
	}

	public YearlyStatisticsLayout(Context context, @Nullable AttributeSet attrs){
		super(context, attrs);
		init(context);
	}

	public YearlyStatisticsLayout(Context context, @Nullable AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context){
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_statistics_yearly, this, true);
		ButterKnife.bind(this);

		// data binding variable id 10 = theme
		binding.setVariable(10, Theme.get());
		binding.executePendingBindings();

		// A RecyclerView lays out no items without a layout manager, so this one is set here,
		// before any adapter arrives.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rvTimeline.setLayoutManager(layoutManager);
	}

	public void setStatistics(StatisticsWrapper statsWrapper){
		// A null wrapper leaves the list unchanged, keeping any adapter from an earlier call.
		if(statsWrapper != null) {
			// Each call builds a new adapter that replaces the previous one and its data instead
			// of updating it.
			TimelineAdapter adapter = new TimelineAdapter(getContext(), statsWrapper.getTimeline());
			rvTimeline.setAdapter(adapter);
		}
	}

}
