/*
 * Draws a Monday-first, seven-day bar chart of distances as a compound LinearLayout. init inflates
 * the themed layout, binds the seven containers and collects each container's bar, day label and
 * distance label into parallel arrays, with index 0 for Monday and 6 for Sunday. setStatistics
 * stores the week's timeline items and the largest daily distance. It then asks the helper
 * methods, for each day i+1, for colours, text, drawable and a bar height scaled against that
 * maximum; the helpers read that shared state.
 */
package com.rennetix.profile.widgets;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.models.profile.StatisticsWrapper;
import com.rennetix.models.profile.TimelineItem;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.MetricUtils;
import com.rennetix.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeeklyStatisticsLayout extends LinearLayout {

	@Bind(R.id.relBar1)
	RelativeLayout relBar1;
	@Bind(R.id.relBar2)
	RelativeLayout relBar2;
	@Bind(R.id.relBar3)
	RelativeLayout relBar3;
	@Bind(R.id.relBar4)
	RelativeLayout relBar4;
	@Bind(R.id.relBar5)
	RelativeLayout relBar5;
	@Bind(R.id.relBar6)
	RelativeLayout relBar6;
	@Bind(R.id.relBar7)
	RelativeLayout relBar7;

	/**
	 * The three arrays are filled from the same child ids inside relBar1 to relBar7, so index i
	 * always refers to the same weekday in all of them.
	 */
	private View[] bars;
	private TextView[] days;
	private TextView[] distances;

	private float topDistancePerDay;

	private List<TimelineItem> timelineItems;

	public WeeklyStatisticsLayout(Context context) {
		super(context);
		init(context);
	}

	public WeeklyStatisticsLayout(Context context, @Nullable AttributeSet attrs){
		super(context, attrs);
		init(context);
	}

	public WeeklyStatisticsLayout(Context context, @Nullable AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context){
		ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_statistics_weekly, this, true);
		ButterKnife.bind(this);

		// data binding variable id 10 = theme
		binding.setVariable(10, Theme.get());
		binding.executePendingBindings();

		// Must come after ButterKnife.bind, because these lookups read the bound containers.
		bars = new View[7];
		bars[0] = relBar1.findViewById(R.id.bar);
		bars[1] = relBar2.findViewById(R.id.bar);
		bars[2] = relBar3.findViewById(R.id.bar);
		bars[3] = relBar4.findViewById(R.id.bar);
		bars[4] = relBar5.findViewById(R.id.bar);
		bars[5] = relBar6.findViewById(R.id.bar);
		bars[6] = relBar7.findViewById(R.id.bar);

		days = new TextView[7];
		days[0] = (TextView)relBar1.findViewById(R.id.txtDay);
		days[1] = (TextView)relBar2.findViewById(R.id.txtDay);
		days[2] = (TextView)relBar3.findViewById(R.id.txtDay);
		days[3] = (TextView)relBar4.findViewById(R.id.txtDay);
		days[4] = (TextView)relBar5.findViewById(R.id.txtDay);
		days[5] = (TextView)relBar6.findViewById(R.id.txtDay);
		days[6] = (TextView)relBar7.findViewById(R.id.txtDay);

		distances = new TextView[7];
		distances[0] = (TextView)relBar1.findViewById(R.id.txtDistance);
		distances[1] = (TextView)relBar2.findViewById(R.id.txtDistance);
		distances[2] = (TextView)relBar3.findViewById(R.id.txtDistance);
		distances[3] = (TextView)relBar4.findViewById(R.id.txtDistance);
		distances[4] = (TextView)relBar5.findViewById(R.id.txtDistance);
		distances[5] = (TextView)relBar6.findViewById(R.id.txtDistance);
		distances[6] = (TextView)relBar7.findViewById(R.id.txtDistance);

		days[0].setText(R.string.mon);
		days[1].setText(R.string.tue);
		days[2].setText(R.string.wed);
		days[3].setText(R.string.thu);
		days[4].setText(R.string.fri);
		days[5].setText(R.string.sat);
		days[6].setText(R.string.sun);

		for(int i = 0; i < 7; i++){
			days[i].setTypeface(FontManager.get().gtRegular);
			distances[i].setTypeface(FontManager.get().gtRegular);
		}
	}

	public void setStatistics(StatisticsWrapper statsWrapper){
		if(statsWrapper != null) {
			timelineItems = statsWrapper.getWeek();

			// Computed before the loop because getBarHeight divides by it for every day.
			topDistancePerDay = getTopDistancePerDay();

			for(int i = 0; i < 7; i++) {
				// Days are passed as 1 to 7, the numbering that getDistance compares with
				// TimelineItem.getDay and that the colour helpers compare with today.
				days[i].setTextColor(getCorrectDayColor(i + 1));
				distances[i].setTextColor(getCorrectDistanceColor(i + 1));
				distances[i].setText(getDistanceString(i + 1));
				bars[i].setBackgroundDrawable(getCorrectBarDrawable(i + 1));
				bars[i].getLayoutParams().height = UIUtils.dpToPxRounded(getBarHeight(i + 1), getContext());
			}
		}else{
			// With no statistics the list is emptied, so every label reads "0.0" and every bar
			// gets the 21 dp minimum with the grey empty drawable.
			timelineItems = new ArrayList<>();
			topDistancePerDay = 0f;

			for(int i = 0; i < 7; i++) {
				days[i].setTextColor(getContext().getResources().getColor(R.color.text_disabled));
				distances[i].setTextColor(getResources().getColor(R.color.text_disabled));
				distances[i].setText(getDistanceString(i + 1));
				bars[i].setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.vertical_bar_empty_grey));
				bars[i].getLayoutParams().height = UIUtils.dpToPxRounded(getBarHeight(i + 1), getContext());
			}
		}
	}

	/**
	 * Returns the converted distance of the first item for this day; later items for the same day
	 * are ignored, and a day with no item reads as 0.
	 */
	private float getDistance(int dayOfWeek){
		if(timelineItems != null && timelineItems.size() > 0) {
			for(int i = 0; i < timelineItems.size(); i++) {
				if(timelineItems.get(i).getDay() == dayOfWeek) {
					return MetricUtils.getDistanceValue(timelineItems.get(i).getDistance());
				}
			}
		}
		return 0;
	}

	private String getDistanceString(int dayOfWeek){
		if(timelineItems != null && timelineItems.size() > 0) {
			for(int i = 0; i < timelineItems.size(); i++) {
				if(timelineItems.get(i).getDay() == dayOfWeek) {
					// Locale.US keeps a dot as the decimal separator on every device, with one
					// decimal place, so 3.46 prints as "3.5".
					return String.format(Locale.US, "%.1f", MetricUtils.getDistanceValue(timelineItems.get(i).getDistance()));
				}
			}
		}
		return "0.0";
	}

	/**
	 * Starts at 0, so an empty list gives 0 and negative values never become the top.
	 */
	private float getTopDistancePerDay(){
		float top = 0;

		if(timelineItems != null && timelineItems.size() != 0){
			for(int i = 0; i < timelineItems.size(); i++) {
				if(MetricUtils.getDistanceValue(timelineItems.get(i).getDistance()) > top) {
					top = MetricUtils.getDistanceValue(timelineItems.get(i).getDistance());
				}
			}
		}

		return top;
	}

	// bar height in dp: 21 minimum, plus up to 93 scaled by the day's share of the top distance
	private int getBarHeight(int dayOfWeek){
		// Example: a top of 10 and a day of 5 give (int)(93 * 5 / 10) + 21 = 46 + 21 = 67 dp, and
		// the top day always reaches 114 dp.
		return (topDistancePerDay > 0 && getDistance(dayOfWeek) > 0) ? (int)(93.0F * getDistance(dayOfWeek) / topDistancePerDay) + 21 : 21;
	}

	private int getCorrectDayColor(int dayOfWeek){
		// Calendar counts Sunday as 1 through Saturday as 7. Subtracting 1 gives Monday 1 to
		// Saturday 6 and Sunday 0, which is moved to 7 to match the Monday-first chart.
		int todaysDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;

		if(todaysDayOfWeek == 0){
			todaysDayOfWeek = 7;
		}

		// Days up to and including today are red with a distance and grey without one, and later
		// days use the main colour. On a Wednesday (3), days 1 to 3 get red or grey, and days 4 to
		// 7 get the main colour.
		return dayOfWeek <= todaysDayOfWeek ? (getDistance(dayOfWeek) == 0 ? Theme.get().profileGrey : getContext().getResources().getColor(R.color.red)) : Theme.get().valueColorsMain;
	}

	/**
	 * Unlike the day label, this ignores today and depends only on whether the day has a distance.
	 */
	private int getCorrectDistanceColor(int dayOfWeek){
		return getDistance(dayOfWeek) == 0 ? Theme.get().profileGrey : getContext().getResources().getColor(R.color.red);
	}

	private Drawable getCorrectBarDrawable(int dayOfWeek){
		int todaysDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;

		if(todaysDayOfWeek == 0){
			todaysDayOfWeek = 7;
		}

		// Uses the same split as getCorrectDayColor. Today and earlier days get the red bar or the
		// theme's grey bar, and later days get the theme's empty bar.
		return dayOfWeek <= todaysDayOfWeek ? (getDistance(dayOfWeek) == 0 ? getContext().getResources().getDrawable(Theme.get().barEmptyGrey) : getContext().getResources().getDrawable(R.drawable.vertical_bar_red)) : getContext().getResources().getDrawable(Theme.get().emptyBarDrawable);
	}

}
