package com.rennetix.profile;

import static com.rennetix.AppTestSupport.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.pro.Theme;
import com.rennetix.utils.SharedPreferencesHelper;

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

	Profiles start(boolean dark) throws Exception {
		if (dark) {
			SharedPreferencesHelper.getSharedPreferences(RenneTix.get()).edit().putInt("theme", 1).commit();
			Theme.get().loadTheme();
		}
		Profiles.Rider rider = Profiles.register("jane@example.com");
		Profiles.update(rider, "{\"name\":\"Jane Rider\",\"city\":\"Berlin\",\"country\":\"Germany\",\"birthday\":\"1990-05-17\",\"weight\":72.4,\"height\":180}");
		Profiles.ride(rider, 1, 60.4f, 150, 3600);
		Profiles.join(rider, 1);
		Profiles.join(rider, 2);
		Profiles.bike(rider, "Road bike");
		Profiles.signIn(rider);
		final Profiles p = new Profiles().launch();
		waitFor(() -> !p.text(R.id.txtDistance).startsWith("0 "));
		Thread.sleep(1500); Profiles.idle();
		return p;
	}

	@Test
	public void dark() throws Exception {
		Profiles p = start(true);
		shot(p.activity.getWindow().getDecorView(), "dark");
	}

	@Test
	public void dialogs() throws Exception {
		Profiles p = start(false);
		Profiles.click(p.view(R.id.txtUser));
		DialogFragment d = p.dialog("NameDialog");
		shot(d.getDialog().getWindow().getDecorView(), "name");
		d.dismiss(); Profiles.idle();
		Profiles.click(p.view(R.id.txtHeight));
		d = p.dialog("HeightDialog");
		shot(d.getDialog().getWindow().getDecorView(), "height");
		d.dismiss(); Profiles.idle();
		Profiles.click(p.view(R.id.txtCity));
		d = p.dialog("ChangeCityDialog");
		((EditText) d.getView().findViewById(R.id.etValue)).setText("Ba");
		final RecyclerView rv = d.getView().findViewById(R.id.rvItems);
		waitFor(() -> rv.getAdapter().getItemCount() > 0);
		Profiles.idle();
		shot(d.getDialog().getWindow().getDecorView(), "city");
		d.dismiss(); Profiles.idle();
		RecyclerView bikes = p.view(R.id.rvBikes);
		Profiles.click(bikes.getChildAt(0));
		d = p.dialog("BikeManagementDialog");
		Profiles.idle();
		shot(d.getDialog().getWindow().getDecorView(), "manage");
	}
}
