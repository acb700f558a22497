/*
 * Shows one ride: it reads the activity id from the launching intent and fetches the ride's
 * details and graph over the API. It then fills a pager of detail pages and draws the elevation or
 * speed graph on the page in view. A map fragment sits in relFragmentWrapper; showMap reveals it
 * and fetches the full GPS track on first use, and back hides it before finishing. Fetched data
 * stays in fields exposed through public getters, and requestPermission stores a callback that
 * onRequestPermissionsResult answers.
 */
package com.rennetix.details;

import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.base.BaseThemeActivity;
import com.rennetix.databinding.ActivityDetailsBinding;
import com.rennetix.interfaces.IPermissionCallback;
import com.rennetix.models.DeleteActivity;
import com.rennetix.models.FitnessItem;
import com.rennetix.models.v2.Activity;
import com.rennetix.models.v2.GraphData;
import com.rennetix.models.v2.response.ActivityDetailsResponse;
import com.rennetix.pro.Theme;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.RetrofitUtils;
import com.rennetix.widgets.PagerIndicator;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailsActivity extends BaseThemeActivity {

    private DetailsAdapter adapter;
    private List<GraphData> graphData;
    private List<FitnessItem> gpxData;
    private Activity activity;
    private int activityId;
    /**
     * Stays -1 only when no extras arrive. With extras present, a missing listPosition reads as 0
     * because Bundle.getInt defaults to 0.
     */
    private int listPosition = -1;
    private RideMapFragment rideMapFragment;
    /**
     * Set by requestPermission and kept afterwards, so each later permission result goes to the
     * most recent callback.
     */
    private IPermissionCallback permissionCallback;

    @Bind(R.id.txtTitle) TextView txtTitle;
    @Bind(R.id.txtAction) TextView txtAction;
    @Bind(R.id.pbLoading) ProgressBar pbLoading;
    @Bind(R.id.svContents) ScrollView svContents;
    @Bind(R.id.viewPager) ViewPager viewPager;
    @Bind(R.id.pagerIndicator) PagerIndicator pagerIndicator;
    @Bind(R.id.relFragmentWrapper) RelativeLayout relFragmentWrapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Data binding sets the content view and applies the current theme. ButterKnife then finds
        // views in that same hierarchy, so it must run after setContentView.
        ActivityDetailsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_details);
        binding.setTheme(Theme.get());

        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            activityId = extras.getInt("activityId");
            listPosition = extras.getInt("listPosition");
            // A missing activityId reads as 0 and, like any non-positive id, takes the error path
            // that shows a toast and finishes.
            if(activityId > 0) {
                retrieveActivityDetails();
            } else {
                showErrorAndFinish();
            }
        } else {
            showErrorAndFinish();
        }

        txtTitle.setText(R.string.ride);
        txtTitle.setTypeface(FontManager.get().gtRegular);

        txtAction.setText(R.string.edit);
        txtAction.setTypeface(FontManager.get().gtRegular);
        txtAction.setTextColor(getResources().getColor(android.R.color.black));
        txtAction.setVisibility(View.GONE);

        pbLoading.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.MULTIPLY);

        // After recreation the fragment manager has already restored the map fragment into the
        // wrapper, so it is reused; adding another would stack a second copy.
        if(savedInstanceState != null) {
            rideMapFragment = (RideMapFragment) getSupportFragmentManager().findFragmentById(R.id.relFragmentWrapper);
        }
        if(rideMapFragment == null) {
            rideMapFragment = new RideMapFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.relFragmentWrapper, rideMapFragment);
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the map overlay, and only when the map is hidden does it finish the
        // screen.
        if(relFragmentWrapper.getVisibility() == View.VISIBLE) {
            hideMap();
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(permissionCallback != null) {
            // Only the first result is examined, matching requestPermission's single-permission
            // array; an empty result array counts as denied.
            if(grantResults.length > 0) {
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionCallback.granted(requestCode);
                } else {
                    permissionCallback.denied();
                }
            } else {
                permissionCallback.denied();
            }
        }
    }

    @OnClick(R.id.btnBack) public void goBack() {
        finish();
    }

    public void requestPermission(String permission, int requestCode, IPermissionCallback callback) {
        // The result arrives later in onRequestPermissionsResult, so storing the callback after
        // the request still happens before it is used.
        ActivityCompat.requestPermissions(DetailsActivity.this, new String[]{permission}, requestCode);
        permissionCallback = callback;
    }

    public boolean shouldShowRideDetails() {
        return activity != null && graphData != null;
    }

    public void onActivityDeleted() {
        // The event carries listPosition so a subscriber on the bus can tell which list entry was
        // removed.
        RenneTix.bus.post(new DeleteActivity(listPosition));
        finish();
    }

    public void setupViewPager() {
        adapter = new DetailsAdapter(getSupportFragmentManager());
        // Keeping up to three pages on each side alive stops those pages' fragments from being
        // destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);

        pagerIndicator.setNumberOfPages(adapter.getCount());
        pagerIndicator.setCurrent(viewPager.getCurrentItem());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                pagerIndicator.setCurrent(position);
                // Takes the page's fragment from the adapter and, if it shows the elevation or
                // speed graph, redraws it with the loaded graph data.
                Fragment myFragment = (Fragment) adapter.instantiateItem(viewPager, position);
                if(myFragment instanceof ElevationDetailsFragment) {
                    ((ElevationDetailsFragment) myFragment).drawGraph(graphData);
                } else if(myFragment instanceof SpeedDetailsFragment) {
                    ((SpeedDetailsFragment) myFragment).drawGraph(graphData);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    public void retrieveActivityDetails() {
        RenneTix.get().getApi().getActivityDetails(activityId).enqueue(new Callback<ActivityDetailsResponse>() {
            @Override
            public void onResponse(Call<ActivityDetailsResponse> call, Response<ActivityDetailsResponse> response) {
                // A response failing this check shows an error and finishes the activity, as
                // onFailure does.
                if (RetrofitUtils.checkResponse(response)) {
                    activity = response.body().getActivity();
                    activity.setUser(response.body().getUser());
                    // Gson parses the graph field, and the TypeToken carries the List<GraphData>
                    // element type that a plain class literal would lose to erasure.
                    Type listType = new TypeToken<List<GraphData>>() {}.getType();
                    graphData = new Gson().fromJson(response.body().getGraph(), listType);

                    svContents.setVisibility(View.VISIBLE);
                    pbLoading.setVisibility(View.GONE);
                    setupViewPager();
                    // onPageSelected is not called for the page shown first, so that page's graph
                    // is drawn here.
                    Fragment myFragment = (Fragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                    if(myFragment instanceof ElevationDetailsFragment) {
                        ((ElevationDetailsFragment) myFragment).drawGraph(graphData);
                    } else if(myFragment instanceof SpeedDetailsFragment) {
                        ((SpeedDetailsFragment) myFragment).drawGraph(graphData);
                    }
                } else {
                    showErrorAndFinish();
                }
            }

            @Override
            public void onFailure(Call<ActivityDetailsResponse> call, Throwable t) {
                showErrorAndFinish();
            }
        });
    }

    public void retrieveFullGpxData() {
        RenneTix.get().getApi().getFullGpxData(activityId).enqueue(new Callback<List<FitnessItem>>() {
            @Override
            public void onResponse(Call<List<FitnessItem>> call, Response<List<FitnessItem>> response) {
                // A failed check or a network failure leaves gpxData null, so the next showMap
                // call fetches again.
                if (RetrofitUtils.checkResponse(response)) {
                    gpxData = response.body();
                    rideMapFragment.drawPolygon(gpxData);
                }
            }

            @Override
            public void onFailure(Call<List<FitnessItem>> call, Throwable t) {}
        });
    }

    public void showMap() {
        if(shouldShowRideDetails()) {
            // On the first call gpxData is still null at the draw below; the fetch callback draws
            // the track once it arrives.
            if(gpxData == null) {
                retrieveFullGpxData();
            }
            relFragmentWrapper.setVisibility(View.VISIBLE);
            rideMapFragment.drawPolygon(gpxData);
        }
    }

    public void hideMap() {
        relFragmentWrapper.setVisibility(View.GONE);
    }

    public void showErrorAndFinish() {
        AlertUtils.longToast(R.string.err_generic);
        finish();
    }

    public void setStravaUploaded() {
        // Requires the details to be loaded; before that, activity is null.
        activity.setStravaUploaded(true);
    }

    /**
     * Returns null until the details response has been handled, and the same holds for the two
     * getters below.
     */
    public Activity getActivity() {
        return activity;
    }

    public List<GraphData> getGraphData() {
        return graphData;
    }

    public List<FitnessItem> getGpxData() {
        return gpxData;
    }
}
