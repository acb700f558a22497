package com.rennetix.settings;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.rennetix.AppTestSupport;
import com.rennetix.sensors.DeviceListActivity;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchTest {
	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	static void shot(View root, String name) throws Exception {
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF303030);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/a8/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}

	@Test
	public void a() throws Exception {
		App app = App.start();
		Dialog d = app.openSettings().getDialog();
		App.idle();
		shot(d.getWindow().getDecorView(), "settings");
		SubSettingsActivity about = Robolectric.buildActivity(SubSettingsActivity.class, new android.content.Intent().putExtra("fragment", "About")).setup().visible().get();
		App.idle();
		shot(about.getWindow().getDecorView(), "about");
		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().visible().get();
		App.idle();
		shot(list.getWindow().getDecorView(), "devices");
		Dialog bm = app.show(new com.rennetix.dialogs.BikeMountDialogFragment()).getDialog();
		shot(bm.getWindow().getDecorView(), "bikemount");
		Dialog un = app.show(new UnsubscribeDialogFragment()).getDialog();
		shot(un.getWindow().getDecorView(), "unsub");
		Dialog buy = app.show(com.rennetix.dialogs.BuyItemDialogFragment.newInstance("Power bank", "Keep charged", "Buy now", 1)).getDialog();
		shot(buy.getWindow().getDecorView(), "buy");
	}
}
