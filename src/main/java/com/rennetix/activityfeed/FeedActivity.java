/*
 * Shows a user's activities as a paged RecyclerView with pull-to-refresh. onCreate reads the user
 * id from the intent extras, sets up the adapter and the scroll, touch and refresh listeners, then
 * requests the first page. Without extras the screen finishes at once. Every load goes through
 * getUserActivities, which uses the loadingData flag to allow one request at a time and advances
 * page only after a successful response. Scrolling, refreshing and the initial load therefore
 * share one page counter and one adapter.
 */
package com.rennetix.activityfeed;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.base.BaseThemeActivity;
import com.rennetix.databinding.ActivityFeedBinding;
import com.rennetix.models.v2.response.ActivitiesResponse;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.RetrofitUtils;
import com.rennetix.widgets.DividerDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedActivity extends BaseThemeActivity {

    @Bind(R.id.txtTitle)
    TextView txtTitle;

    @Bind(R.id.txtAction)
    TextView txtAction;

    @Bind(R.id.rvFeed)
    RecyclerView rvFeed;

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @Bind(R.id.progress)
    ProgressBar progress;

    @Bind(R.id.viewOverlay)
    View viewOverlay;

    private FeedAdapter adapter;
    private int userId;
    /**
     * The next page to request, starting at 1. It goes up only on a successful response and is
     * reset to 1 on refresh.
     */
    private int page = 1;
    /**
     * True while a request is in flight; the scroll and refresh handlers return early while it is
     * set.
     */
    protected boolean loadingData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);

        ActivityFeedBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_feed);
        binding.setTheme(Theme.get());

        // ButterKnife binds after the data-binding setContentView, so the fields point at the
        // views of the content that is finally shown.
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt yields 0 when the key is absent, so extras without userId still load with id
            // 0.
            userId = extras.getInt("userId");

            txtTitle.setText(R.string.activity_feed);
            txtTitle.setTypeface(FontManager.get().gtRegular);
            txtAction.setVisibility(View.GONE);

            adapter = new FeedAdapter(this);
            rvFeed.setAdapter(adapter);
            final LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvFeed.setLayoutManager(manager);

            rvFeed.addItemDecoration(new DividerDecoration(this, Theme.get().settingsDivider));
            rvFeed.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (loadingData) {
                        return;
                    }
                    // Example: 5 children shown, first visible at position 15, 20 items in total
                    // gives 5 + 15 >= 20, so the next page is requested.
                    int visibleItemCount = manager.getChildCount();
                    int totalItemCount = manager.getItemCount();
                    int pastVisibleItems = manager.findFirstVisibleItemPosition();

                    // Load the next page once the end of the list is reached
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        getUserActivities();
                    }
                }
            });

            rvFeed.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Swipe-to-refresh is enabled only while the first item is visible, so pulling
                    // down mid-list scrolls instead of refreshing. Returning false lets the
                    // RecyclerView still handle the touch.
                    refreshLayout.setEnabled(manager.findFirstVisibleItemPosition() == 0);
                    return false;
                }
            });

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (loadingData) {
                        return;
                    }
                    // Clearing before resetting page makes the reloaded first page replace the
                    // shown items rather than add to them.
                    adapter.clear();
                    page = 1;
                    getUserActivities();
                }
            });

            getUserActivities();
        } else {
            finish();
        }
    }

    @OnClick(R.id.btnBack)
    public void goBack() {
        onBackPressed();
    }

    /**
     * Does nothing while a request is pending. The progress bar is shown only when the swipe
     * spinner isn't already showing, so one load indicator appears at a time.
     */
    private void getUserActivities() {
        if (!loadingData) {
            loadingData = true;
            if (!refreshLayout.isRefreshing()) {
                progress.setVisibility(View.VISIBLE);
            }
            RenneTix.get().getApi().getUserActivities(userId, page).enqueue(new Callback<ActivitiesResponse>() {
                @Override
                public void onResponse(Call<ActivitiesResponse> call, Response<ActivitiesResponse> response) {
                    // The flag is cleared first in both callbacks, so a later scroll or refresh
                    // can load again even when the response is rejected.
                    loadingData = false;
                    // Only a response accepted by RetrofitUtils.checkResponse advances the page
                    // and appends its data; otherwise the same page is requested next time.
                    if (RetrofitUtils.checkResponse(response)) {
                        page++;
                        adapter.addData(response.body().getData());
                    }
                    progress.setVisibility(View.GONE);
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call<ActivitiesResponse> call, Throwable t) {
                    loadingData = false;
                    progress.setVisibility(View.GONE);
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }
}
