/*
 * Checks the upload screen shown after a short recorded ride, step by step on one screen. The
 * results grid shows the figures from the screen's intent extras, and the map camera must come to
 * frame the route's points. A 255-character title is refused with a toast. Bikes come from the two
 * created on the server before sign-in, and picking one makes it the current bike. A valid title
 * then lets Upload finish the screen and keep the map snapshot as the ride's image.
 */
package com.rennetix.upload;

import static com.rennetix.upload.Rides.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.utils.DataSingleton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The upload screen that Finish opens after a short ride. */
@RunWith(RobolectricTestRunner.class)
public class UploadScreenTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void showsTheRideAndTakesTitleAndBike() throws Exception {
		AppTestSupport.Rider rider = AppTestSupport.register("ann@example.com");
		// Bike names go in the query string with an empty body; created in the order Road, then
		// Gravel.
		AppTestSupport.call("POST", "/api/v1/bike/create?name=Road", rider.token, "");
		AppTestSupport.call("POST", "/api/v1/bike/create?name=Gravel", rider.token, "");
		AppTestSupport.signIn(rider);
		Rides r = Rides.start().recordAndFinish();
		UploadActivity upload = r.openUpload();

		// The figures from the extras, in the results grid.
		RecyclerView grid = upload.findViewById(R.id.rvData);
		// Six tiles; the first three show distance, max speed and time as the same strings as the
		// intent extras.
		assertEquals(6, grid.getAdapter().getItemCount());
		assertEquals(upload.getString(R.string.distance), tile(grid, 0, R.id.txtLabel));
		assertEquals(upload.getIntent().getStringExtra("distance"), tile(grid, 0, R.id.txtValue));
		assertEquals(upload.getIntent().getStringExtra("max_speed"), tile(grid, 1, R.id.txtValue));
		assertEquals(upload.getIntent().getStringExtra("time"), tile(grid, 2, R.id.txtValue));

		// The route is drawn: the camera frames the recorded points.
		MapboxMap[] map = new MapboxMap[1];
		((MapView) upload.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
		// The fixes run north from latitude 45.000 to 45.010 in steps of 0.001 on longitude 7, so
		// once the camera has moved past 45.001 its target must stay below 45.01 and on longitude
		// 7.
		AppTestSupport.waitFor(() -> map[0] != null
				&& map[0].getCameraPosition().target.getLatitude() > 45.001);
		LatLng target = map[0].getCameraPosition().target;
		assertTrue(target.getLatitude() < 45.01 && Math.abs(target.getLongitude() - 7.0) < 0.001);

		// A title of 255 characters is refused.
		EditText title = upload.findViewById(R.id.etTitle);
		// A char array starts as 255 zero characters, and replace turns each into 'a'.
		title.setText(new String(new char[255]).replace('\0', 'a'));
		click(upload.findViewById(R.id.txtUpload));
		assertEquals(upload.getString(R.string.err_max_characters), ShadowToast.getTextOfLatestToast());
		// The refused title keeps the screen open.
		assertFalse(upload.isFinishing());

		// The bikes come from the server; the one picked becomes the ride's bike.
		AppTestSupport.waitFor(() -> upload.findViewById(R.id.relBike).getVisibility() == View.VISIBLE);
		// Before any choice, the screen shows Road.
		assertEquals("Road", text(upload.findViewById(R.id.txtBike)));
		click(upload.findViewById(R.id.txtBike));
		DialogFragment bikes = (DialogFragment) upload.getSupportFragmentManager().findFragmentByTag("BikeManagementDialog");
		RecyclerView list = bikes.getView().findViewById(R.id.rvBikes);
		// Rows exist only after layout; without it the view-holder lookup finds nothing.
		Rides.layout(list);
		// Position 1 is Gravel.
		click(list.findViewHolderForAdapterPosition(1).itemView);
		click(bikes.getView().findViewById(R.id.txtButtonPositive));
		assertEquals("Gravel", text(upload.findViewById(R.id.txtBike)));
		// The choice is stored as the current bike, not only shown.
		assertEquals("Gravel", DataSingleton.get().getCurrentBike().getName());

		title.setText("Hill repeats");
		click(upload.findViewById(R.id.txtUpload));
		// With a valid title, Upload finishes the screen at once.
		assertTrue(upload.isFinishing());
		assertEquals("Hill repeats", DataSingleton.get().getCurrentActivity().getActivityTitle());
		// The map snapshot is kept as the ride's picture.
		assertTrue(new File(DataSingleton.get().getCurrentActivity().getImagePath()).length() > 0);
	}

	private static String tile(RecyclerView grid, int position, int id) {
		// Laid out before each lookup so the tile's view holder exists.
		Rides.layout(grid);
		return text(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
