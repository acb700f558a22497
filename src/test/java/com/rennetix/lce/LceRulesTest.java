/*
 * Checks the rules behind page 0's lists and dialogs using hand-made data. It covers how
 * LeaderboardAdapter lays out users, placeholders and dot rows, and how
 * ChallengeProgressDialogFragment turns total and progress into a percentage, a label and a bar
 * width. It also covers which label a challenge row's join button shows and how taps change it.
 * Each test signs in a rider and launches the app, so adapters and dialogs get a real activity and
 * theme. The tests run on a 411 × 1400 dp screen.
 */
package com.rennetix.lce;

import static com.rennetix.AppTestSupport.waitFor;
import static com.rennetix.lce.Lce.click;
import static com.rennetix.lce.Lce.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.models.Challenge;
import com.rennetix.models.v2.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The rules page 0's jobs rest on: ranking rows with dots, the progress figures and bar, the button states. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class LceRulesTest {

	/**
	 * The server is used here for signing in and for the join calls in joinButtonStates.
	 */
	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	private final Gson gson = new Gson();

	/**
	 * Builds users ranked 1 to count, with ids from 100, names u0 onward and distances falling
	 * from 50 km. They are made from JSON so Gson fills the same fields a server answer would.
	 */
	private List<User> users(int count) {
		List<User> users = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			users.add(gson.fromJson("{\"id\":" + (100 + i) + ",\"name\":\"u" + i + "\",\"position\":" + (i + 1)
					+ ",\"total_distance\":\"" + (50 - i) + ".0\"}", User.class));
		}
		return users;
	}

	/** Each row as the list shows it: a user's "position. name", "..." for dots, "" for a placeholder. */
	private List<String> rows(LeaderboardAdapter adapter, FrameLayout parent) {
		// Holders are created and bound straight through the adapter with no RecyclerView, so
		// every position is seen whatever the screen size. The parent only supplies layout params
		// for inflation.
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
			adapter.onBindViewHolder(holder, i);
			// The row kind is read from the holder class. Any holder other than a user row or a
			// dots row is recorded as "".
			rows.add(holder instanceof LeaderboardViewHolder ? text(holder.itemView, R.id.txtUser)
					: holder instanceof DotsViewHolder ? "..." : "");
		}
		return rows;
	}

	@Test
	public void leaderboardRowsPlaceEveryUserOnceAroundTheDots() throws Exception {
		AppTestSupport.signIn(Lce.rider("me@example.com", "Paris", 0, 0));
		Lce app = new Lce().launch();
		FrameLayout parent = new FrameLayout(app.activity);
		LeaderboardAdapter adapter = new LeaderboardAdapter(app.activity);
		// Before any data the adapter reports 10 rows, and the last is a placeholder.
		assertEquals(10, rows(adapter, parent).size());
		assertEquals("", rows(adapter, parent).get(9));

		// With the flag set, 11 users become 13 rows: the first five, dots, the next five, dots,
		// and the last user. Every user appears exactly once.
		adapter.addData(users(11), true);
		assertEquals("[1. u0, 2. u1, 3. u2, 4. u3, 5. u4, ..., 6. u5, 7. u6, 8. u7, 9. u8, 10. u9, ..., 11. u10]",
				rows(adapter, parent).toString());

		// With the flag clear, three users are listed plainly with no dots.
		adapter.clearData();
		adapter.addData(users(3), false);
		assertEquals("[1. u0, 2. u1, 3. u2]", rows(adapter, parent).toString());
		adapter.clearData();
		// An empty list marks the feed empty and brings back the 10 placeholder rows.
		adapter.addData(new ArrayList<User>(), false);
		assertTrue(adapter.isFeedEmpty());
		assertEquals(10, adapter.getItemCount());
	}

	/**
	 * Each call uses a tag built from the progress value, so each dialog is added under its own
	 * tag. The second idle runs work queued while the first built the view, before the caller
	 * reads any widths.
	 */
	private View progress(Lce app, float total, float progress) throws Exception {
		ChallengeProgressDialogFragment df = new ChallengeProgressDialogFragment();
		Bundle args = new Bundle();
		args.putFloat("total", total);
		args.putFloat("progress", progress);
		df.setArguments(args);
		df.show(app.activity.getSupportFragmentManager(), "p" + progress);
		Lce.idle();
		View view = df.getView();
		Lce.idle();
		return view;
	}

	@Test
	public void progressShowsPercentageValueAndBar() throws Exception {
		AppTestSupport.signIn(Lce.rider("me@example.com", "Paris", 0, 0));
		Lce app = new Lce().launch();
		// 12.5 of 50 is 25%, and the bar is track / 4 wide, using integer division.
		View quarter = progress(app, 50, 12.5f);
		assertEquals("25.0%", text(quarter, R.id.txtPercentage));
		assertEquals("12.5/50.0 km", text(quarter, R.id.txtValue));
		int track = quarter.findViewById(R.id.totalValue).getWidth();
		assertTrue(track > 0);
		assertEquals(track / 4, quarter.findViewById(R.id.progressValue).getWidth());

		View none = progress(app, 200, 0);
		// 0 of 200 prints as 0.0%.
		assertEquals("0.0%", text(none, R.id.txtPercentage));
		// Nothing ridden still leaves a 2 px sliver of bar.
		assertEquals(2, none.findViewById(R.id.progressValue).getWidth());
	}

	/**
	 * Builds one distance challenge from fixed JSON plus the given fields, ending far in the
	 * future. It binds the challenge in a fresh adapter, so each call yields its own row view.
	 */
	private ChallengeViewHolder challenge(Lce app, String json) {
		ChallengesAdapter adapter = new ChallengesAdapter(app.activity);
		List<Challenge> list = new ArrayList<>();
		list.add(gson.fromJson("{\"title\":\"T\",\"description\":\"D\",\"type\":\"distance\",\"goal\":50,"
				+ "\"end_date\":\"2099-01-01 00:00:00\"," + json + "}", Challenge.class));
		adapter.addData(list);
		ChallengeViewHolder holder = (ChallengeViewHolder) adapter.onCreateViewHolder(new FrameLayout(app.activity), adapter.getItemViewType(0));
		adapter.onBindViewHolder(holder, 0);
		return holder;
	}

	@Test
	public void joinButtonStates() throws Exception {
		AppTestSupport.signIn(Lce.rider("me@example.com", "Paris", 0, 0));
		Lce app = new Lce().launch();
		// A joined, not completed challenge offers "View progress".
		assertEquals("View progress", text(challenge(app, "\"id\":1,\"joined\":true").itemView, R.id.txtJoin));
		// Completed wins over joined, and a tap on it asks the server nothing.
		View completed = challenge(app, "\"id\":1,\"joined\":true,\"completed\":true").itemView;
		assertEquals("Completed", text(completed, R.id.txtJoin));
		click(completed.findViewById(R.id.txtJoin));

		// A join the server refuses (no such challenge) leaves the button as it was.
		View unknown = challenge(app, "\"id\":99").itemView;
		// Challenge 99 is unknown to the server. Tapping it first lets its refused answer arrive
		// while the join for challenge 2 is awaited.
		click(unknown.findViewById(R.id.txtJoin));
		View join = challenge(app, "\"id\":2").itemView;
		assertEquals("Join", text(join, R.id.txtJoin));
		click(join.findViewById(R.id.txtJoin));
		// waitFor polls until the server's answer to the join flips the label.
		waitFor(() -> "View progress".equals(text(join, R.id.txtJoin)));
		// The pause and idle let any late answer for challenge 99 or the completed row land before
		// the labels are checked.
		Thread.sleep(200);
		Lce.idle();
		assertEquals("Join", text(unknown, R.id.txtJoin));
		assertEquals("Completed", text(completed, R.id.txtJoin));
		// No tap above opened the progress dialog.
		assertNull(app.activity.getSupportFragmentManager().findFragmentByTag("challenge_progress"));
	}
}
