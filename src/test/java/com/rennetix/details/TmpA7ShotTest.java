package com.rennetix.details;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.sharing.SharingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TmpA7ShotTest {
	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	static void shot(android.app.Activity a, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/a7-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}

	@Test
	public void shots() throws Exception {
		RideWorld w = RideWorld.start();
		final DetailsActivity d = w.openFromFeed().get();
		AppTestSupport.waitFor(() -> d.findViewById(R.id.svContents).getVisibility() == View.VISIBLE);
		Thread.sleep(1500);
		shot(d, "ride");
		android.support.v7.widget.RecyclerView rv = ((android.support.v4.app.Fragment) ((DetailsAdapter) ((ViewPager) d.findViewById(R.id.viewPager)).getAdapter()).instantiateItem((ViewPager) d.findViewById(R.id.viewPager), 0)).getView().findViewById(R.id.rvData);
		System.out.println("DEBUGRV " + rv.getChildCount() + " h=" + rv.getHeight() + " w=" + rv.getWidth() + " vis=" + rv.getVisibility() + " lm=" + rv.getLayoutManager() + " items=" + rv.getAdapter().getItemCount());
		if (rv.getChildCount() > 0) { View c = rv.getChildAt(0); System.out.println("DEBUGRV child " + c.getWidth() + "x" + c.getHeight() + " " + ((android.widget.TextView) c.findViewById(R.id.txtValue)).getText()); }
		ViewPager p = d.findViewById(R.id.viewPager);
		p.setCurrentItem(1); shot(d, "speed");
		p.setCurrentItem(2); shot(d, "elevation");
		p.setCurrentItem(0); shadowOf(Looper.getMainLooper()).idle();
		d.findViewById(R.id.imgRoute).performClick();
		AppTestSupport.waitFor(() -> d.getGpxData() != null);
		shot(d, "map");
		d.findViewById(R.id.imgMapType).performClick();
		shot(d, "mappanel");
		d.onBackPressed();
		d.findViewById(R.id.imgShare).performClick();
		final SharingActivity s = Robolectric.buildActivity(SharingActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
		AppTestSupport.waitFor(() -> ((android.widget.ImageView) s.findViewById(R.id.imgPhoto)).getDrawable() != null);
		android.support.v7.widget.RecyclerView list = s.findViewById(R.id.rvStickers);
		RideWorld.layout(s.getWindow().getDecorView());
		list.findViewHolderForAdapterPosition(1).itemView.performClick();
		shot(s, "share1");
		list.scrollToPosition(9); RideWorld.layout(s.getWindow().getDecorView());
		list.findViewHolderForAdapterPosition(9).itemView.performClick();
		shot(s, "share9");
		s.findViewById(R.id.txtStickers).performClick();
		shot(s, "sticker");
		s.onBackPressed();
		shot(s, "discard");
	}
}
