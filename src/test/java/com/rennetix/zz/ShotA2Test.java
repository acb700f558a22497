package com.rennetix.zz;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.DialogFragment;

import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.bikemonitor.MainActivity;
import com.rennetix.location.LocationService;
import com.rennetix.map.ShareLocationActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShotA2Test {
	@Rule public AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

	static void shot(View root, String name) throws Exception {
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/a2/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}

	@Test
	public void shots() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationService s = Robolectric.buildService(LocationService.class).create().startCommand(0,1).get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class), s.onBind(null));
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id.imgLce).performClick();
		AppTestSupport.waitFor(() -> a.findViewById(R.id.btnFacebook) != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		shot(a.getWindow().getDecorView(), "lce");
		a.findViewById(R.id.btnLogin).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		shot(a.getWindow().getDecorView(), "login");
		a.findViewById(R.id.imgMap).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Location l = new Location("gps"); l.setLatitude(52.52); l.setLongitude(13.4); l.setAccuracy(5); l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService("location")).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		shot(a.getWindow().getDecorView(), "map");
		a.findViewById(R.id.imgLiveTracking).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("LoginFacebook");
		shot(d.getDialog().getWindow().getDecorView(), "fbdialog");
		Activity share = Robolectric.buildActivity(ShareLocationActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		shot(share.getWindow().getDecorView(), "share");
	}
}
