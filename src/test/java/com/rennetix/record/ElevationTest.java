package com.rennetix.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.rennetix.AppTestSupport;
import com.rennetix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Elevation with a barometer. Without one the fixes' altitude gives it (RecordTest shows that).
 */
@RunWith(RobolectricTestRunner.class)
public class ElevationTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	/** The first fix asks the elevation lookup; the barometer then moves the elevation from there. */
	@Test
	public void barometerCalibratedByTheLookup() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
		shadowOf(sensors).addSensor(barometer);
		Ride ride = Ride.start();
		ride.click(R.id.imgRecord);
		ride.pass(600);

		// The stand-in terrain is 100 + 60 sin(2 pi lat / 0.05) + 40 cos(2 pi lng / 0.07) metres:
		// 160 m here, whatever the GPS altitude says. Until the lookup answers, pressure sets nothing.
		ride.fix(0.0125, 0.0175, 5, 900, 5);
		AppTestSupport.waitFor(() -> {
			pressure(sensors, barometer, 1000f);
			ride.fix(0.0125, 0.0175, 5, 900, 5);
			return !ride.slot(5).equals("0");
		});
		// The offset is whole metres: barometric altitude less the looked-up elevation.
		int offset = (int) (altitude(1000f) - 160.0);
		assertEquals(String.valueOf((int) (altitude(1000f) - offset)), ride.slot(5));

		pressure(sensors, barometer, 995f);
		ride.fix(0.0125, 0.0175, 5, 900, 5);
		assertEquals(String.valueOf((int) (altitude(995f) - offset)), ride.slot(5));
	}

	private static float altitude(float hPa) {
		return SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, hPa);
	}

	private static void pressure(SensorManager sensors, Sensor barometer, float hPa) {
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(barometer).setValues(new float[] {hPa}).build());
		Ride.idle();
	}
}
