package com.rennetix.profile;

import static com.rennetix.AppTestSupport.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rennetix.AppTestSupport;
import com.rennetix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp-xhdpi")
public class TmpShotTest {
	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	static void shot(View root, String name) throws Exception {
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/a3shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}

	@Test
	public void shot() throws Exception {
		Profiles.Rider rider = Profiles.register("jane@example.com");
		Profiles.update(rider, "{\"name\":\"Jane Rider\",\"city\":\"Berlin\",\"country\":\"Germany\",\"birthday\":\"1990-05-17\",\"weight\":72.4,\"height\":180}");
		Profiles.ride(rider, 1, 20.4f, 150, 3600);
		Profiles.ride(rider, 30, 12.5f, 80, 1800);
		Profiles.ride(rider, 24*40, 42.5f, 380, 7800);
		Profiles.join(rider, 1);
		Profiles.join(rider, 2);
		Profiles.bike(rider, "Road bike");
		Profiles.signIn(rider);
		final Profiles p = new Profiles().launch();
		waitFor(() -> p.text(R.id.txtDistance).startsWith("7"));
		Thread.sleep(500); Profiles.idle();
		shot(p.activity.getWindow().getDecorView(), "profile");
		Profiles.click(p.view(R.id.txtThisMonth));
		shot(p.activity.getWindow().getDecorView(), "month");
		Profiles.click(p.view(R.id.txtThisYear));
		shot(p.activity.getWindow().getDecorView(), "year");
		Profiles.click(p.view(R.id.txtAllTime));
		shot(p.activity.getWindow().getDecorView(), "all");
	}
}
