/*
 * Checks how the profile widgets turn a StatisticsWrapper parsed with Gson into text and sizes,
 * how MinMaxInputFilter treats typed digits, and how the weight and height dialog shows and
 * returns values. Most tests build a widget on a bare FragmentActivity, feed it JSON-parsed data
 * and compare rendered strings, or layout sizes converted from dp with px. Units come from
 * DataSingleton, which two tests switch to imperial partway through, so the same widget is read
 * before and after the switch.
 */
package com.rennetix.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.interfaces.IEditTextDialogCallback;
import com.rennetix.models.ResultDisplayItem;
import com.rennetix.models.profile.StatisticsWrapper;
import com.rennetix.models.profile.TimelineItem;
import com.rennetix.models.v2.User;
import com.rennetix.profile.adapters.TimelineAdapter;
import com.rennetix.profile.dialogs.EditMetricDialogFragment;
import com.rennetix.profile.viewholders.TimelineViewHolder;
import com.rennetix.profile.widgets.MonthlyStatisticsLayout;
import com.rennetix.profile.widgets.StatisticsLayout;
import com.rennetix.profile.widgets.UserDataLayout;
import com.rennetix.profile.widgets.WeeklyStatisticsLayout;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.MinMaxInputFilter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The rules the profile's jobs rest on: the statistics grid, the weekly bars and the monthly grid,
 * the timeline's bar widths, the min/max input filter, and weight and height in both unit systems.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	private FragmentActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	private static StatisticsWrapper stats(String json) {
		return new Gson().fromJson(json, StatisticsWrapper.class);
	}

	/**
	 * Joins each item as its value and, when not null, its metric, each ended by a bar, so a whole
	 * grid compares as one string.
	 */
	private static String values(List<ResultDisplayItem> items) {
		StringBuilder s = new StringBuilder();
		for (ResultDisplayItem item : items) {
			s.append(item.getValue()).append(item.getMetric() == null ? "" : " " + item.getMetric()).append("|");
		}
		return s.toString();
	}

	/**
	 * Converts dp to pixels at the test display's density, rounded, since the expected sizes are
	 * written in dp.
	 */
	private int px(int dp) {
		return Math.round(dp * activity.getResources().getDisplayMetrics().density);
	}

	@Test
	public void statisticsGridRoundsEachPeriodsSumsInTheChosenUnits() {
		StatisticsLayout layout = new StatisticsLayout(activity);
		layout.setStatistics(stats("{\"week_total\":[{\"distance\":32.9,\"time\":5400,\"elevation\":230,"
				+ "\"longest_ride\":20.46,\"highest_climb\":150,\"no_rides\":2}],\"month\":[],"
				+ "\"all\":[{\"distance\":1000,\"time\":90000,\"elevation\":1000,\"longest_ride\":100,"
				+ "\"highest_climb\":500,\"no_rides\":9}],\"timeline\":[]}"));
		// Order: distance, longest ride, time, highest climb, rides, elevation; 32.9 rounds to 33
		// km, 20.46 to 20.5, and time reads days:hours:minutes, so 5400 s is 00:01:30 and 90000 s,
		// a day and an hour, 01:01:00.
		assertEquals("33 km|20.5 km|00:01:30|150 m|2|230 m|", values(layout.getData(0)));
		// An empty period, a missing one and one with a null first entry show zeros.
		assertEquals("0 km|0.0 km|00:00:00|0 m|0|0 m|", values(layout.getData(1)));
		assertEquals("0 km|0.0 km|00:00:00|0 m|0|0 m|", values(layout.getData(2)));
		assertEquals("1000 km|100.0 km|01:01:00|500 m|9|1000 m|", values(layout.getData(3)));

		// The same layout converts when getData runs again: 32.9 km is 20.4 mi shown 20, 20.46 km
		// 12.7 mi, 150 m 492 ft, and 230 m 754.6 ft shown 755.
		DataSingleton.get().switchKilometers();
		DataSingleton.get().switchMeters();
		assertEquals("20 mi|12.7 mi|00:01:30|492 ft|2|755 ft|", values(layout.getData(0)));
	}

	@Test
	public void weeklyBarsScaleToTheTopDay() {
		WeeklyStatisticsLayout layout = new WeeklyStatisticsLayout(activity);
		// Day 0 is Sunday; the first entry of a day counts.
		layout.setStatistics(stats("{\"week\":[{\"day\":1,\"distance\":10},{\"day\":3,\"distance\":40},"
				+ "{\"day\":0,\"distance\":20},{\"day\":3,\"distance\":5}]}"));
		// Bars run Monday to Sunday; the heights fit 21 dp plus 93 dp times the day's share of the
		// top day, so 40 gives 114, 20 gives 67.5 shown 67, 10 gives 44 and an empty day 21.
		int[] heights = {44, 21, 114, 21, 21, 21, 67};
		String[] distances = {"10.0", "0.0", "40.0", "0.0", "0.0", "0.0", "20.0"};
		int[] bars = {R.id.relBar1, R.id.relBar2, R.id.relBar3, R.id.relBar4, R.id.relBar5, R.id.relBar6, R.id.relBar7};
		for (int i = 0; i < 7; i++) {
			View bar = layout.findViewById(bars[i]);
			assertEquals(px(heights[i]), bar.findViewById(R.id.bar).getLayoutParams().height);
			assertEquals(distances[i], ((TextView) bar.findViewById(R.id.txtDistance)).getText().toString());
		}
		// Null statistics reset every bar to the empty height and 0.0.
		layout.setStatistics(null);
		assertEquals(px(21), layout.findViewById(R.id.relBar3).findViewById(R.id.bar).getLayoutParams().height);
		assertEquals("0.0", ((TextView) layout.findViewById(R.id.relBar3).findViewById(R.id.txtDistance)).getText().toString());
	}

	@Test
	public void monthlyGridStartsOnMondayWithADotSizedByEachDay() {
		MonthlyStatisticsLayout layout = new MonthlyStatisticsLayout(activity);
		StatisticsWrapper wrapper = stats("{\"month_daily\":[{\"day\":3,\"distance\":10},{\"day\":1,\"distance\":20}]}");
		layout.setStatistics(wrapper);

		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Calendar numbers Sunday 1 to Saturday 7, so a month starting on Monday needs (2 + 5) % 7
		// = 0 blank cells and one starting on Sunday (1 + 5) % 7 = 6.
		int blanks = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The layout pads the wrapper's own month_daily list, so the cells are checked there;
		// blank cells carry day -1.
		List<TimelineItem> cells = wrapper.getMonthDaily();
		assertEquals(blanks + days, cells.size());
		for (int i = 0; i < cells.size(); i++) {
			assertEquals(i < blanks ? -1 : i - blanks + 1, cells.get(i).getDay());
		}

		// Each dot: 15 dp plus up to 25 by the day's share of the top day; an empty day 5 dp.
		RecyclerView grid = layout.findViewById(R.id.rvMonth);
		// Day 1 with 20, the top, gets 15 + 25 = 40; day 3 with half of that gets 15 + 12.5, shown
		// 27; day 2 has no entry and gets 5.
		int[] sizes = {40, 5, 27};
		for (int day = 1; day <= 3; day++) {
			RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
			// Day d follows the blank cells, at position blanks + d - 1.
			grid.getAdapter().bindViewHolder(holder, blanks + day - 1);
			assertEquals(px(sizes[day - 1]), holder.itemView.findViewById(R.id.viewDistance).getLayoutParams().width);
		}
	}

	@Test
	public void timelineBarsAreAsWideAsTheirShareOfTheTopMonth() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		List<TimelineItem> items = new ArrayList<>();
		items.add(new Gson().fromJson("{\"year\":" + year + ",\"month\":3,\"distance\":49.6}", TimelineItem.class));
		items.add(new Gson().fromJson("{\"year\":" + year + ",\"month\":5,\"distance\":100}", TimelineItem.class));
		items.add(new Gson().fromJson("{\"year\":" + (year - 1) + ",\"month\":5,\"distance\":400}", TimelineItem.class));
		TimelineAdapter adapter = new TimelineAdapter(activity, items);
		// One row per month, twelve from three items.
		assertEquals(12, adapter.getItemCount());
		FrameLayout parent = new FrameLayout(activity);
		// max_width_timeline is 200 dp; every bar has 8 dp more. Last year's month is left out.
		int[] widths = {8, 8, 108, 8, 208, 8};
		// Month 3 lands at position 2 and month 5, this year's top with 100, at 4 with 200 + 8;
		// 49.6, about half, gives 108, and months without data get the bare 8.
		for (int month = 0; month < widths.length; month++) {
			TimelineViewHolder holder = adapter.createViewHolder(parent, 0);
			adapter.bindViewHolder(holder, month);
			assertEquals(px(widths[month]), holder.itemView.findViewById(R.id.bar).getLayoutParams().width);
		}
	}

	@Test
	public void minMaxInputFilterKeepsOnlyWholeNumbersInRange() {
		EditText inches = new EditText(activity);
		// Whole numbers 0 to 11: 1 then 1 makes 11, but 2 would make 112 and x is no number, so
		// both are refused; deleting and clearing are allowed, while -1 and 12 are out of range.
		inches.setFilters(new InputFilter[] {new MinMaxInputFilter(0, 11)});
		inches.append("1");
		inches.append("1");
		assertEquals("11", inches.getText().toString());
		inches.append("2");
		inches.append("x");
		assertEquals("11", inches.getText().toString());
		inches.getText().delete(0, 1);
		assertEquals("1", inches.getText().toString());
		inches.getText().clear();
		assertEquals("", inches.getText().toString());
		inches.append("-1");
		inches.append("12");
		assertEquals("", inches.getText().toString());
	}

	@Test
	public void weightAndHeightInMetricAndImperialUnits() {
		User user = new Gson().fromJson("{\"id\":3,\"weight\":72.4,\"height\":180}", User.class);
		UserDataLayout header = new UserDataLayout(activity);
		// Bindings run only while attached to a window.
		activity.setContentView(header);
		header.setUser(user);
		Profiles.idle();
		// 72.4 kg shows as 72 in the header and the dialog; a saved weight comes back with one
		// decimal, 80.0, and a height as a whole number.
		assertEquals("Weight: 72 kg", ((TextView) header.findViewById(R.id.txtWeight)).getText().toString());
		assertEquals("72", edit(EditMetricDialogFragment.TYPE_WEIGHT, 72.4f, "80"));
		assertEquals("80.0", answer);
		assertEquals("180", edit(EditMetricDialogFragment.TYPE_HEIGHT, 180, "175"));
		assertEquals("175", answer);
		// Whole numbers only: anything else is refused and the dialog stays open.
		edit(EditMetricDialogFragment.TYPE_WEIGHT, 72.4f, "72.5");
		assertNull(answer);

		DataSingleton.get().switchKilograms();
		header.refresh();
		Profiles.idle();
		// Imperial: 72.4 kg is 159.6 lbs, shown 160, and 180 cm is 70.9 inches, shown 5 feet 11.
		assertEquals("Weight: 160 lbs", ((TextView) header.findViewById(R.id.txtWeight)).getText().toString());
		assertEquals("Height: 5' 11\"", ((TextView) header.findViewById(R.id.txtHeight)).getText().toString());
		assertEquals("160", edit(EditMetricDialogFragment.TYPE_WEIGHT, 72.4f, "176"));
		// 176 lbs back in kg is 79.83; 6' 0" is 72 inches, 182.88 cm, saved as 183.
		assertEquals(79.83f, Float.parseFloat(answer), 0.01f);
		assertEquals("5' 11\"", edit(EditMetricDialogFragment.TYPE_HEIGHT, 180, "6' 0\""));
		assertEquals("183", answer);
	}

	/**
	 * The text the last edit handed to onPositiveButtonClicked, or null when the dialog refused
	 * it.
	 */
	private String answer;

	/**
	 * Opens the profile's weight or height dialog on value, enters typed and saves; returns what the
	 * dialog showed first. Imperial heights are typed and shown as feet' inches".
	 */
	private String edit(int type, float value, String typed) {
		EditMetricDialogFragment dialog = EditMetricDialogFragment.newInstance("title", value, type, "Save", "Cancel");
		// Cleared first, so a refused entry leaves it null.
		answer = null;
		dialog.setDialogCallback(new IEditTextDialogCallback() {
			@Override
			public void onPositiveButtonClicked(String text) {
				answer = text;
			}

			@Override
			public void onNeutralButtonClicked() {
			}

			@Override
			public void onNegativeButtonClicked() {
			}
		});
		dialog.show(activity.getSupportFragmentManager(), "metric");
		Profiles.idle();
		View view = dialog.getView();
		EditText single = view.findViewById(R.id.etValue);
		EditText feet = view.findViewById(R.id.etFeet);
		EditText inches = view.findViewById(R.id.etInches);
		String shown;
		// The imperial height row shows only for a height in imperial units; typed is then split
		// at the apostrophe and space into feet and inches.
		if (view.findViewById(R.id.relHeightImperial).getVisibility() == View.VISIBLE) {
			shown = feet.getText() + "' " + inches.getText() + "\"";
			String[] parts = typed.split("' ");
			feet.setText(parts[0]);
			inches.setText(parts[1].replace("\"", ""));
		} else {
			shown = single.getText().toString();
			single.setText(typed);
		}
		Profiles.click(view.findViewById(R.id.txtButtonPositive));
		// An accepted entry closes the dialog and a refused one leaves it in the manager; a
		// refused dialog is dismissed here so the next edit opens alone.
		assertEquals(answer == null, activity.getSupportFragmentManager().findFragmentByTag("metric") != null);
		if (answer == null) {
			dialog.dismiss();
			Profiles.idle();
		}
		return shown;
	}
}
