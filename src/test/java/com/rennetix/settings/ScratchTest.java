package com.rennetix.settings;

import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.MetricSwitchUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void a() throws Exception {
		App app = App.start();
		app.click(R.id.imgRecord);
		System.out.println("STATE " + DataSingleton.get().getRecordState());
		app.ride(8);
		System.out.println("SPEED " + SettingsTest.text(app.activity.getWindow().getDecorView(), MetricSwitchUtils.get().getIdForType(3)));
	}

	@Test
	public void b() throws Exception {
		App app = App.start();
		app.click(R.id.imgProfile);
		app.click(R.id.imgMainDisplay);
		app.click(R.id.imgRecord);
		System.out.println("STATE " + DataSingleton.get().getRecordState());
		app.ride(8);
		System.out.println("SPEED " + SettingsTest.text(app.activity.getWindow().getDecorView(), MetricSwitchUtils.get().getIdForType(3)));
	}
}
