package com.rennetix.lce;

import static com.rennetix.AppTestSupport.waitFor;
import static com.rennetix.lce.Lce.click;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.utils.DataSingleton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class TmpLceShotTest {
	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	static void shot(View root, String name) throws Exception {
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/a4shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}

	@Test
	public void shot() throws Exception {
		for (int i = 1; i <= 12; i++) Lce.rider("rider" + i + "@example.com", "Berlin", 130 - 10 * i, 0);
		Lce.Rider me = Lce.rider("me@example.com", "Berlin", 5, 0);
		Lce.join(me, 2);
		Lce.signIn(me);
		DataSingleton.get().setCityLeaderboard("Berlin");
		Lce app = new Lce().launch();
		waitFor(() -> app.list().getAdapter().getItemCount() == 12 && app.row(11) != null);
		Thread.sleep(1500); Lce.idle();
		shot(app.activity.getWindow().getDecorView(), "leaderboard");
		click(app.view(R.id.txtChallenges));
		waitFor(() -> ((ChallengesAdapter) app.list().getAdapter()).hasData() && app.row(2) != null);
		Thread.sleep(1500); Lce.idle();
		shot(app.activity.getWindow().getDecorView(), "challenges");
		click(app.row(1).findViewById(R.id.txtJoin));
		waitFor(() -> app.activity.getSupportFragmentManager().findFragmentByTag("challenge_progress") != null);
		Thread.sleep(1500); Lce.idle();
		DialogFragment df = (DialogFragment) app.activity.getSupportFragmentManager().findFragmentByTag("challenge_progress");
		shot(df.getDialog().getWindow().getDecorView(), "progress");
		df.dismiss(); Lce.idle();
		click(app.row(1).findViewById(R.id.txtDescription));
		df = (DialogFragment) app.activity.getSupportFragmentManager().findFragmentByTag("challenge_description");
		shot(df.getDialog().getWindow().getDecorView(), "description");
		df.dismiss(); Lce.idle();
		click(app.view(R.id.txtEvents));
		shot(app.activity.getWindow().getDecorView(), "events");
		click(app.view(R.id.txtLeaderboard));
		click(app.view(R.id.txtPeriod));
		df = (DialogFragment) app.activity.getSupportFragmentManager().findFragmentByTag("period_dialog");
		shot(df.getDialog().getWindow().getDecorView(), "period");
	}

	@Test
	public void signedOut() throws Exception {
		Lce app = new Lce().launch();
		Thread.sleep(500); Lce.idle();
		shot(app.activity.getWindow().getDecorView(), "signedout");
	}

	@Test
	public void empty() throws Exception {
		Lce.signIn(Lce.rider("me@example.com", "Nowhere", 0, 0));
		DataSingleton.get().setCityLeaderboard("Nowhere");
		Lce app = new Lce().launch();
		waitFor(() -> app.overlay(EmptyFeedDialogFragment.class) != null);
		shot(app.activity.getWindow().getDecorView(), "empty");
	}
}
