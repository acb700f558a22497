package com.rennetix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.rennetix.location.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import replacement.ReplacementServer;

/**
 * Starts the app in its host here (README: "Start the app"): the replacement server, then, as
 * Android does, the Application and the launcher activity that the manifest names, with
 * LocationService bound and handed the intent that MainActivity starts; then it saves a picture
 * of the screen as target/screen.png.
 * Not a test: it runs only when named with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

	@Test
	public void launch() throws Exception {
		ReplacementServer server = ReplacementServer.start(Integer.getInteger("rennetix.port", 0));
		System.setProperty("rennetix.server", server.url());
		try {
			Application app = RuntimeEnvironment.getApplication();
			AppTestSupport.bindLocationService();

			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
			Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, main).setup().get();
			AppTestSupport.startLocationService();
			shadowOf(Looper.getMainLooper()).idle();

			View root = activity.getWindow().getDecorView();
			Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			File out = new File("target/screen.png");
			out.getParentFile().mkdirs();
			try (FileOutputStream stream = new FileOutputStream(out)) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
			}
			System.out.println("Started " + type.getName() + " against " + server.url() + "; screen saved to " + out.getPath());
		} finally {
			System.clearProperty("rennetix.server");
			server.stop();
		}
	}
}
