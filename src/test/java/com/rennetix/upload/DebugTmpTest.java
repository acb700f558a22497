package com.rennetix.upload;

import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.utils.DataSingleton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugTmpTest {
	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void debug() throws Exception {
		long t0 = System.currentTimeMillis();
		Rides.Rider rider = Rides.register("ann@example.com");
		System.out.println("DBG register " + (System.currentTimeMillis() - t0));
		//Rides.signIn(rider);
		Rides r = Rides.start();
		System.out.println("DBG start " + (System.currentTimeMillis() - t0));
		android.location.LocationManager lm = (android.location.LocationManager) r.app.getSystemService(android.content.Context.LOCATION_SERVICE);
		System.out.println("DBG loc " + lm.isLocationEnabled() + " gps " + lm.isProviderEnabled("gps") + " net " + lm.isProviderEnabled("network") + " all " + lm.getAllProviders());
		Rides.click(r.main.findViewById(R.id.imgRecord));
		System.out.println("DBG dialog " + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
		System.out.println("DBG record " + DataSingleton.get().getRecordState() + " " + (System.currentTimeMillis() - t0));
		Rides.pass(300);
		System.out.println("DBG dv " + DataSingleton.get().getDisplayValues() + " " + (System.currentTimeMillis() - t0));
	}
}
