/*
 * Shows the ride feed in a pull-to-refresh list, pages it from the server, and uploads rides
 * recorded on the device. A load starts in loadActivityFeed, which lets one request run at a time
 * through loadingData and picks the own or all-rides list; the reply goes to
 * handleActivitiesSuccess or handleActivitiesFailure, which clear the flag, and success also
 * advances page. Stored rides are checked against the server by start time before upload, and each
 * ride's synced value marks its state: 0 uploading, 1 waiting for retry, 2 on the server. A newly
 * finished ride arrives through activityPending and goes through GPX conversion, a local save and
 * an upload of up to three attempts. Login, register and password dialogs are added as child
 * fragments over relRoot until a user is logged in.
 */
package com.rennetix.activityfeed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.orm.SugarRecord;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.bikemonitor.BaseFragment;
import com.rennetix.databinding.FragmentActivityFeedBinding;
import com.rennetix.interfaces.FeedTabClickListener;
import com.rennetix.interfaces.IFbLoginCallback;
import com.rennetix.interfaces.IFeedChange;
import com.rennetix.interfaces.IGpxHandler;
import com.rennetix.interfaces.IGpxUploadCallback;
import com.rennetix.interfaces.TokenReceivedCallback;
import com.rennetix.interfaces.UserLoggedIn;
import com.rennetix.login.ForgotPasswordDialogFragment;
import com.rennetix.login.ILoginCallback;
import com.rennetix.login.ILoginRegisterCallback;
import com.rennetix.login.IRegisterCallback;
import com.rennetix.login.LoginDialogFragment;
import com.rennetix.login.LoginRegisterDialogFragment;
import com.rennetix.login.RegisterDialogFragment;
import com.rennetix.models.StravaLoginEvent;
import com.rennetix.models.events.ActivityPending;
import com.rennetix.models.feed.AdItem;
import com.rennetix.models.feed.BaseFeedItem;
import com.rennetix.models.v2.Activity;
import com.rennetix.models.v2.User;
import com.rennetix.models.v2.response.ActivitiesResponse;
import com.rennetix.models.v2.response.ActivityDetailsResponse;
import com.rennetix.models.wrappers.CheckStatusWrapper;
import com.rennetix.models.wrappers.StatusResponseWrapper;
import com.rennetix.networking.TokenHandler;
import com.rennetix.pro.Theme;
import com.rennetix.upload.StravaLoginActivity;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.FabricUtils;
import com.rennetix.utils.FacebookEventsUtils;
import com.rennetix.utils.FbUtils;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.GpxUtils;
import com.rennetix.utils.MetricUtils;
import com.rennetix.utils.RetrofitUtils;
import com.rennetix.utils.SharedPreferencesHelper;
import com.rennetix.utils.UIUtils;
import com.rennetix.utils.Utils;
import com.rennetix.widgets.DividerDecoration;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.tomergoldst.tooltips.ToolTip;
import com.tomergoldst.tooltips.ToolTipsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityFeedFragment extends BaseFragment implements IFeedChange, FeedTabClickListener, ILoginRegisterCallback, ILoginCallback, IRegisterCallback {
    /**
     * Tab positions, compared with the position passed to onFeedTabClicked and stored in
     * activityType.
     */
    public static final int MY_ACTIVITIES = 0;
    public static final int ALL_ACTIVITIES = 1;

    @Bind(R.id.relRoot) RelativeLayout relRoot;
    @Bind(R.id.txtActivityFeed) TextView txtActivityFeed;
    @Bind(R.id.rvFeed) RecyclerView rvFeed;
    @Bind(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;
    @Bind(R.id.progress) ProgressBar progress;
    @Bind(R.id.linActivitiesPlaceholder) LinearLayout linActivitiesPlaceholder;
    @Bind(R.id.btnMessenger) ImageView btnMessenger;
    @Bind(R.id.viewOverlay) View viewOverlay;

    private FeedAdapter adapter;
    private boolean isTooltipVisible;
    private ToolTipsManager toolTipsManager;
    /**
     * True while a feed request is in flight; loadActivityFeed does nothing while it is set, and
     * the reply handlers and the login handlers clear it.
     */
    protected boolean loadingData;
    private LoginRegisterDialogFragment loginRegisterDialog;
    private CallbackManager callbackManager;
    private Bus bus;

    /**
     * Rides saved on the device and not yet confirmed on the server, reversed from their stored
     * order; entries are matched by id in isActivityUploading, setActivityUploading and
     * removeLocalActivity.
     */
    private List<Activity> localActivities;
    /**
     * Set once before the first backlog upload and never cleared here, so uploadLocalActivities
     * runs at most once per fragment instance.
     */
    protected boolean uploadingLocalActivities;

    /**
     * Page 1 of each tab as last loaded; later pages go only to the adapter, so a tab switch shows
     * just this first page until the reload arrives.
     */
    private List<Activity> myActivities = new ArrayList<>();
    private List<Activity> allActivities = new ArrayList<>();
    /**
     * The 1-based page the next request asks for; each successful reply increments it, and a reset
     * to 1 means the next reply replaces the list.
     */
    private int page = 1;
    /**
     * Attempts made to upload the ride from activityPending; reset there and capped at 3 in
     * upload.
     */
    private int uploadRetryCount = 0;

    /**
     * The tab the user selected; loadActivityFeed may still request MY_ACTIVITIES when no Facebook
     * id is known, without changing this field.
     */
    private int activityType = ALL_ACTIVITIES;
    /**
     * Whether the tabs row is put at the top of the feed; recomputed on every load.
     */
    private boolean showAllActivities = true;
    /**
     * Unauthenticated replies seen since the last token fetch; only the first one fetches a new
     * token.
     */
    private int myActivitiesRetries = 0;
    private int allActivitiesRetries = 0;

    /** The ad rows FeedAdapter offers, in turn, one after every fifth ride of the all-activities feed. */
    private static final int[] AD_TYPES = {BaseFeedItem.TYPE_POWER_BANK, BaseFeedItem.TYPE_BIKE_MOUNT,
            BaseFeedItem.TYPE_INVITE_FRIENDS, BaseFeedItem.TYPE_FOLLOW_INSTAGRAM, BaseFeedItem.TYPE_FOLLOW_FACEBOOK,
            BaseFeedItem.TYPE_SHOP, BaseFeedItem.TYPE_AD_KMS, BaseFeedItem.TYPE_SHOPS};
    /**
     * All-rides entries added since the last page 1 load; every multiple of 5 adds an ad row, and
     * counting runs across pages. Example: page 1 brings 12 rides, so ads follow rides 5 and 10;
     * page 2 brings 8, counted 13 to 20, so the next ad follows ride 20.
     */
    private int feedRides;
    /**
     * Ad rows picked so far, skipped follow rows included, used modulo the AD_TYPES length as the
     * next index.
     */
    private int adRows;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receives the login results that onActivityResult forwards.
        callbackManager = CallbackManager.Factory.create();

        bus = RenneTix.bus;
        // Registered here and unregistered in onDestroy, so the Subscribe handlers below are
        // called between those two callbacks.
        bus.register(this);

        localActivities = SugarRecord.listAll(Activity.class);
        if (localActivities != null) {
            Collections.reverse(localActivities);
            // Resetting to -1 clears any 0 left from an earlier run, which isActivityUploading
            // would read as an upload in progress, so uploadActivity would skip that ride.
            for (int i = 0; i < localActivities.size(); i++) {
                // Reset the synced status of stored activities to -1
                localActivities.get(i).setSynced(-1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bus != null) {
            bus.unregister(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers with the host so its feed events, such as pending, uploaded and deleted rides
        // and refresh requests, reach this fragment.
        activity.setFeedChange(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated through data binding so the layout can read the current theme, then Butter
        // Knife binds the same root view.
        FragmentActivityFeedBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_activity_feed, container, false);
        View view = binding.getRoot();

        binding.setTheme(Theme.get());

        ButterKnife.bind(this, view);

        txtActivityFeed.setTypeface(FontManager.get().gtRegular);

        // Setup adapter and recycler view
        adapter = new FeedAdapter(activity);
        adapter.setFeedTabClickListener(this);
        rvFeed.setAdapter(adapter);
        final LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFeed.setLayoutManager(manager);
        rvFeed.addItemDecoration(new DividerDecoration(activity, Theme.get().settingsDivider));
        rvFeed.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!loadingData) {
                    int visibleItemCount = manager.getChildCount();
                    int totalItemCount = manager.getItemCount();
                    int pastVisibleItems = manager.findFirstVisibleItemPosition();

                    // Asks for the next page once the last item is in view. Example: 20 items,
                    // first visible at 14 and 6 visible gives 20 >= 20, so a load starts; the
                    // loadingData check above keeps repeated scroll events from starting a second
                    // request.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        loadActivityFeed();
                    }
                }
            }
        });
        rvFeed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pull-to-refresh is allowed only while the first item is at the top; returning
                // false lets the list still handle the touch.
                refreshLayout.setEnabled(manager.findFirstVisibleItemPosition() == 0);
                return false;
            }
        });

        // Setup refresh layout
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a load runs the swipe does nothing, and its spinner keeps turning until
                // that load ends, since handleActivitiesSuccess and handleActivitiesFailure stop
                // it.
                if (!loadingData) {
                    adapter.clear();
                    page = 1;
                    loadActivityFeed();
                }
            }
        });

        User user = DataSingleton.get().getUser();
        // With neither a Facebook id nor a user email the login dialog is shown instead of
        // loading.
        if (TextUtils.isEmpty(DataSingleton.get().getFacebookId())
                && (user == null || TextUtils.isEmpty(user.getEmail()))) {
            linActivitiesPlaceholder.setVisibility(View.GONE);

            if (view != null) {
                // Posting defers the dialog until onCreateView has returned and the view is
                // attached, since the dialog is added into relRoot inside this view.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        showLoginRegisterDialog();
                    }
                });
            }
        } else {
            loadActivityFeed();
        }

        // Tooltip views setup
        toolTipsManager = new ToolTipsManager(new ToolTipsManager.TipListener() {
            @Override
            public void onTipDismissed(View tipView, int anchorViewId, boolean byUser) {
                // Any dismissal, by the user or by hideToolbars, fades the overlay out with a
                // duration of 500.
                UIUtils.animateHide(viewOverlay, 500);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so a logout elsewhere brings the login dialog back;
        // showLoginRegisterDialog adds it at most once.
        if (!DataSingleton.get().isUserLoggedIn()) {
            linActivitiesPlaceholder.setVisibility(View.GONE);
            showLoginRegisterDialog();
        }
    }

    @Override
    public void activityPending() {
        // Makes the list visible and restarts the three-attempt upload budget for the new ride.
        refreshLayout.setVisibility(View.VISIBLE);
        linActivitiesPlaceholder.setVisibility(View.GONE);
        uploadRetryCount = 0;

        titleClicked();

        // Conversion reports back through three callbacks: preExecute shows a placeholder ride,
        // success saves and uploads the GPX text, and failure reports the error and resets the
        // host's UI.
        GpxUtils.generateGpxData(new IGpxHandler() {
            @Override
            public void preExecute(Activity convertedActivity) {
                // Insert temp activity in order to show progress bar
                adapter.addActivityAtBeginning(convertedActivity);
            }

            @Override
            public void postExecuteSuccess(Activity convertedActivity, String result) {
                activity.activityProcessed();

                // Create activity with API call
                uploadGpx(convertedActivity, result);
            }

            @Override
            public void postExecuteError(String errorMessage) {
                errorProcessingActivity(errorMessage);
            }
        });
    }

    @Override
    public void activityDeleted(int listPosition) {
        // Negative positions and calls before the adapter exists are ignored.
        if (adapter != null && listPosition >= 0) {
            adapter.deleteItem(listPosition);
        }
    }

    @Override
    public void refreshActivityFeed() {
        adapter.notifyDataSetChanged();
        adapter.clear();
        // Restarts paging from page 1; if a load is already running, loadActivityFeed returns
        // early, and that load's reply is dropped and followed by a page 1 load unless it also
        // asked for page 1.
        page = 1;
        loadActivityFeed();
    }

    @OnClick(R.id.txtActivityFeed)
    public void titleClicked() {
        // Scrolls only when the list is bound and shown; also called after uploads so the new ride
        // comes into view.
        if (rvFeed != null && rvFeed.getVisibility() == View.VISIBLE){
            rvFeed.smoothScrollToPosition(0);
        }
    }

    @OnClick(R.id.btnMessenger)
    public void openMessenger() {
        // Tries the messaging app link first; any exception while starting it, such as no app
        // handling the link, falls back to the web page.
        try {
            String url = "fb://messaging/0000000000000000";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            Uri uri = Uri.parse("https://www.facebook.com/example-page/");
            Intent goToFacebook = new Intent(Intent.ACTION_VIEW, uri);
            PackageManager packageManager = getActivity().getPackageManager();
            // resolveActivity returns null when no installed app can open the web link, so a toast
            // is shown instead of starting it.
            if (goToFacebook.resolveActivity(packageManager) == null) {
                AlertUtils.longToast(R.string.err_generic);
            } else {
                startActivity(goToFacebook);
            }
        }
    }

    @OnClick(R.id.viewOverlay)
    public void hideToolbars() {
        // Dismisses the tooltip anchored on the messenger button; the dismiss listener then hides
        // the overlay.
        toolTipsManager.findAndDismiss(btnMessenger);
        isTooltipVisible = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Facebook callback manager, which completes the login
        // started in onFacebookLoginClicked.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFeedTabClicked(int position) {
        activityType = position;
        // The cached list for the tab shows at once, then page 1 is reloaded and
        // handleActivitiesSuccess replaces the cache. If a load is already running,
        // loadActivityFeed returns early and the cached list stays until that load's reply,
        // which asked for another page: it is dropped, and page 1 of the tab loads then.
        adapter.clearAllButTabs();

        if (position == MY_ACTIVITIES) {
            adapter.addData(myActivities);
        } else {
            adapter.addData(allActivities);
        }

        page = 1;
        loadActivityFeed();
    }

    // BLOCK: Callbacks region
    /*
    *************************************************
    ***************** Callbacks *********************
    *************************************************
     */
    private void loadActivityFeed() {
        // Only one feed request runs at a time; a call while one is in flight does nothing, so
        // callers that must reload reset page first and rely on the stale-page check in the reply
        // handlers.
        if (!loadingData) {
            loadingData = true;

            // A local copy, so forcing the own list below leaves the selected tab unchanged.
            int type = activityType;

            // Show loading indicator unless the pull-to-refresh indicator is already shown
            if (!refreshLayout.isRefreshing()) {
                progress.setVisibility(View.VISIBLE);
            }

            // Without a Facebook id, stored or on the user, only the own list is loaded and the
            // tabs row is not added.
            if (TextUtils.isEmpty(DataSingleton.get().getFacebookId())
                    && (DataSingleton.get().getUser() == null || TextUtils.isEmpty(DataSingleton.get().getUser().getFacebookId()))) {
                showAllActivities = false;
                type = MY_ACTIVITIES;
            } else {
                showAllActivities = true;
            }

            if (type == MY_ACTIVITIES) {
                getMyActivities();
            } else {
                getAllActivities();
            }
        }
    }

    private void getMyActivities() {
        // Captured so the reply can tell whether page moved while the request was out.
        final int requestedPage = page;
        RenneTix.get().getApi().getMyActivities(page).enqueue(new Callback<ActivitiesResponse>() {
            @Override
            public void onResponse(Call<ActivitiesResponse> call, Response<ActivitiesResponse> response) {
                if (RetrofitUtils.isUnauthenticated(response)) {
                    // Only the first unauthenticated reply fetches a token and requests again;
                    // while that fetch is pending further unauthenticated replies only raise the
                    // count, and a received token clears it.
                    if (myActivitiesRetries == 0) {
                        TokenHandler.getToken(new TokenReceivedCallback() {
                            @Override
                            public void onSuccess() {
                                getMyActivities();
                                myActivitiesRetries = 0;
                            }

                            @Override
                            public void onFailure() {
                                // Without a token the load is abandoned; clearing the count and
                                // the flag lets a later scroll, refresh or tab click try again.
                                myActivitiesRetries = 0;
                                handleActivitiesFailure();
                            }
                        }, false);
                    }
                    myActivitiesRetries++;
                } else if (requestedPage != page) {
                    // The page was reset (tab, refresh) or already loaded by another request
                    // since this one started, as when a login reloads the feed three times: its
                    // reply is dropped, and after a reset page 1 loads.
                    handleActivitiesFailure();
                    if (page == 1) {
                        loadActivityFeed();
                    }
                } else if (RetrofitUtils.checkResponse(response)) {
                    handleActivitiesSuccess(response.body(), MY_ACTIVITIES);
                } else {
                    handleActivitiesFailure();
                }
            }

            @Override
            public void onFailure(Call<ActivitiesResponse> call, Throwable t) {
                handleActivitiesFailure();
            }
        });
    }

    private void getAllActivities() {
        final int requestedPage = page;
        // Same flow as getMyActivities, with its own retry count and the all-rides request; an
        // accepted reply is handled as ALL_ACTIVITIES.
        RenneTix.get().getApi().getAllActivities(page).enqueue(new Callback<ActivitiesResponse>() {
            @Override
            public void onResponse(Call<ActivitiesResponse> call, Response<ActivitiesResponse> response) {
                if (RetrofitUtils.isUnauthenticated(response)) {
                    if (allActivitiesRetries == 0) {
                        TokenHandler.getToken(new TokenReceivedCallback() {
                            @Override
                            public void onSuccess() {
                                getAllActivities();
                                allActivitiesRetries = 0;
                            }

                            @Override
                            public void onFailure() {
                                allActivitiesRetries = 0;
                                handleActivitiesFailure();
                            }
                        }, false);
                    }
                    allActivitiesRetries++;
                } else if (requestedPage != page) {
                    handleActivitiesFailure();
                    if (page == 1) {
                        loadActivityFeed();
                    }
                } else if (RetrofitUtils.checkResponse(response)) {
                    handleActivitiesSuccess(response.body(), ALL_ACTIVITIES);
                } else {
                    handleActivitiesFailure();
                }
            }

            @Override
            public void onFailure(Call<ActivitiesResponse> call, Throwable t) {
                handleActivitiesFailure();
            }
        });
    }

    /** The next ad row in turn, leaving out a follow row that was already pressed. */
    private void addAdRow() {
        int type;
        do {
            // Example: with adRows at 3 the index is 3, the first follow row; if it was pressed,
            // adRows 4 gives the second follow row, and if that was pressed too, 5 gives the shop
            // row. The loop ends because the other six types are never skipped.
            type = AD_TYPES[adRows++ % AD_TYPES.length];
        } while (type == BaseFeedItem.TYPE_FOLLOW_INSTAGRAM && SharedPreferencesHelper.getSharedPreferencesBoolean(getContext(), "follow_instagram_pressed", false)
                || type == BaseFeedItem.TYPE_FOLLOW_FACEBOOK && SharedPreferencesHelper.getSharedPreferencesBoolean(getContext(), "follow_facebook_pressed", false));
        // Appended straight to the adapter's item list; the caller notifies the adapter once the
        // whole page is added.
        adapter.getItems().add(new AdItem(type));
    }

    public void handleActivitiesSuccess(ActivitiesResponse activitiesResponse, int activityType) {
        // Cleared before the list work, so the next scroll can request the following page.
        loadingData = false;

        if (activitiesResponse != null) {
            // page 1 means a fresh list: the tab's cache is replaced, everything but the tabs row
            // is removed, and stored local rides are added before the server rides.
            if (page == 1) {
                // First time getting activities
                if (activityType == MY_ACTIVITIES) {
                    myActivities.clear();
                    myActivities.addAll(activitiesResponse.getData());
                } else {
                    allActivities.clear();
                    allActivities.addAll(activitiesResponse.getData());
                    // A fresh all-rides list restarts ad placement from the first ad type.
                    feedRides = adRows = 0;
                }

                adapter.clearAllButTabs();

                if (localActivities != null) {
                    for (int i = 0; i < localActivities.size(); i++) {
                        // Local rides are given the current user before being listed.
                        localActivities.get(i).setUser(DataSingleton.get().getUser());
                    }

                    adapter.addLocalActivities(localActivities);

                    // Upload previous activities from local storage
                    // Make sure activities don't get uploaded twice
                    if (!uploadingLocalActivities) {
                        uploadingLocalActivities = true;
                        uploadLocalActivities();
                    }
                }
            }

            // Advanced even for an empty page, so the next scroll asks for the page after it.
            page++;

            if (activityType == ALL_ACTIVITIES) {
                for (Activity ride : activitiesResponse.getData()) {
                    adapter.getItems().add(ride);
                    // Example: with feedRides at 9, the next ride makes 10, divisible by 5, so an
                    // ad row follows it.
                    if (++feedRides % 5 == 0) {
                        addAdRow();
                    }
                }
                // One notification for the whole batch, since the rides and ads were added to the
                // item list directly.
                adapter.notifyDataSetChanged();
            } else {
                adapter.addData(activitiesResponse.getData());
            }
            progress.setVisibility(View.GONE);

            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            // The empty placeholder shows only when both the reply and the whole list are empty
            // and a user is logged in; otherwise the list is shown.
            if ((activitiesResponse.getData() == null || activitiesResponse.getData().size() == 0) && adapter.getItemCount() == 0) {
                refreshLayout.setVisibility(View.GONE);
                if (DataSingleton.get().isUserLoggedIn()) {
                    linActivitiesPlaceholder.setVisibility(View.VISIBLE);
                }
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                linActivitiesPlaceholder.setVisibility(View.GONE);
            }

            if (activitiesResponse.getData().size() > 0 && refreshLayout != null && refreshLayout.getVisibility() == View.GONE) {
                refreshLayout.setVisibility(View.VISIBLE);
                linActivitiesPlaceholder.setVisibility(View.GONE);
            }

            // Insert the tabs item (type 8) at the top of the feed
            if (page == 2 && showAllActivities && adapter.getItemCount() > 0 && adapter.getItemViewType(0) != 8) {
                BaseFeedItem tabsItem = new BaseFeedItem();
                tabsItem.setType(BaseFeedItem.TYPE_TABS);
                adapter.addItem(tabsItem, 0);

                if (adapter.getItemCount() > 1) {
                    rvFeed.scrollToPosition(1);
                    refreshLayout.setEnabled(false);
                }
            }
        }
    }

    public void handleActivitiesFailure() {
        // Ends the load without moving page, so the same page is asked for again on the next
        // scroll or refresh.
        loadingData = false;

        progress.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
/*
*************************************************
************ End Callbacks region ***************
*************************************************
 */

    private void errorProcessingActivity(String errorMessage) {
        // Reports the failed upload and lets the host reset its UI; used for both conversion and
        // upload errors.
        FabricUtils.sendActivityUploadEvent(false, errorMessage);
        activity.resetUI();
    }

    @Override
    public void activityUploaded(Activity uploadedActivity) {
        if (uploadedActivity != null) {
            // Log the app entry event once, for the first uploaded activity with a distance over 1
            if (!SharedPreferencesHelper.getSharedPreferencesBoolean(getContext(), "app_entry", false) && uploadedActivity.getDistance() > 1f) {
                SharedPreferencesHelper.putSharedPreferencesBoolean(getContext(), "app_entry", true);
                FacebookEventsUtils.logAppEntryEvent();
            }

            FabricUtils.sendActivityUploadEvent(true, null);

            if (DataSingleton.get().getUser() != null) {
                uploadedActivity.setUser(DataSingleton.get().getUser());
            }

            // 2 marks the ride as on the server.
            uploadedActivity.setSynced(2);

            try {
                if (adapter.getItemCount() == 0) {
                    // The feed is empty, load it from the server
                    page = 1;
                    loadActivityFeed();
                } else {
                    // Delete first item if temp activity
                    int firstItemId = adapter.getFirstItemId();
                    // A first row still at synced 0 is the placeholder added in preExecute; it is
                    // removed from storage and the local list before the adapter, because those
                    // two steps read it by position.
                    if (firstItemId >= 0 && ((Activity) adapter.getItems().get(firstItemId)).getSynced() == 0) {
                        SugarRecord.delete(adapter.getItems().get(firstItemId));
                        removeLocalActivity((Activity) adapter.getItems().get(firstItemId));
                        adapter.deleteItem(firstItemId);
                    }

                    // Insert new activity at the beginning of the feed
                    adapter.addActivityAtBeginning(uploadedActivity);
                    adapter.notifyDataSetChanged();
                }
            } catch (IllegalArgumentException e) {
                AlertUtils.showOkAlert(activity, R.string.error, R.string.err_generic);
            }

            if (refreshLayout.getVisibility() == View.GONE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }

            titleClicked();
        }
    }

    // BLOCK: Upload region
    /*
    *************************************************
    ****************** Upload *************** *******
    *************************************************
     */
    private void uploadGpx(Activity activity, String gpxContent) {
        // The pending ride's metrics come from the shared current activity, read before the upload
        // starts.
        ActivityPending act = DataSingleton.get().getCurrentActivity();

        // The GPX text is kept on the ride and saved locally first, so the stored backlog still
        // holds it if this upload fails; the parameter shadows the host field of the same name.
        activity.setData(gpxContent);
        SugarRecord.save(activity);

        if (localActivities == null) {
            localActivities = new ArrayList<>();
        }

        // The newest ride goes to the front of the local list.
        if (localActivities.size() == 0) {
            localActivities.add(activity);
        } else {
            localActivities.add(0, activity);
        }

        upload(act, activity, gpxContent, true);
    }

    private void upload(final ActivityPending act, final Activity activity, final String gpxContent, final boolean shouldCheckUnauthenticated) {
        // Each call uses one of three attempts; once uploadRetryCount reaches 3, further calls do
        // nothing until activityPending resets it.
        if (uploadRetryCount < 3) {
            uploadRetryCount++;

            // Elevation, max and average speed and distance are held as text; parsing throws
            // NumberFormatException if one is not a number. The theme is sent as light for theme 0
            // and dark otherwise.
            GpxUtils.upload(gpxContent,
                    act.getActivityTitle(),
                    act.getStartTime(),
                    act.getTotalTime(),
                    act.getMovingTime(),
                    act.getMaxTemperature(),
                    act.getMinTemperature(),
                    act.getAvgTemperature(),
                    Integer.parseInt(act.getElevation()),
                    act.getElevationLoss(),
                    act.getMaxElevation(),
                    act.getMinElevation(),
                    Float.parseFloat(act.getMaxSpeed()),
                    Float.parseFloat(act.getAvgSpeed()),
                    act.getMaxHeartRate(),
                    act.getMinHeartRate(),
                    act.getAvgHeartRate(),
                    0f, // max power
                    0f, // min power
                    0f, // avg power
                    0, // max wind speed
                    0, // min wind speed
                    0, // avg wind speed
                    Float.parseFloat(act.getDistance()),
                    0, // max rpms
                    0, // min rpms
                    act.getMaxCadence(),
                    act.getMinCadence(),
                    act.getAvgCadence(),
                    DataSingleton.get().getTheme() == 0 ? "light" : "dark",
                    act.isStravaChecked(),
                    RenneTix.get().isKeepMeSafeActive(),
                    new IGpxUploadCallback() {
                        @Override
                        public void success(Response<ActivityDetailsResponse> rawResponse, ActivityDetailsResponse response, int code) {
                            // Only the first call checks for an expired token; after a token
                            // fetch, successful or not, the upload is retried with the check off,
                            // so a failing fetch cannot repeat here.
                            if (RetrofitUtils.isUnauthenticated(rawResponse) && shouldCheckUnauthenticated) {
                                TokenHandler.getToken(new TokenReceivedCallback() {
                                    @Override
                                    public void onSuccess() {
                                        upload(act, activity, gpxContent, false);
                                    }

                                    @Override
                                    public void onFailure() {
                                        upload(act, activity, gpxContent, false);
                                    }
                                }, false);
                            } else {
                                if (code == 200) {
                                    if (response != null) {
                                        // A 200 with a body posts the server's ride on the app
                                        // bus.
                                        RenneTix.bus.post(response);
                                    }
                                } else {
                                    // Any other code marks the ride for retry and tries again.
                                    // Example: a failing code on attempts 1 and 2 retries
                                    // silently; on attempt 3 the error is reported and the next
                                    // call does nothing because the count is 3.
                                    if (uploadRetryCount >= 3) {
                                        errorProcessingActivity("Error uploading, code: " + code);
                                    }

                                    // Mark the activity for upload retry
                                    activity.setSynced(1);
                                    adapter.replaceActivity(activity);
                                    upload(act, activity, gpxContent, false);
                                }
                            }
                        }

                        @Override
                        public void error(Throwable throwable) {
                            // A transport error is reported on every attempt, then retried under
                            // the same three-attempt cap.
                            String errorMessage = "Error uploading";
                            if (throwable != null) {
                                errorMessage = errorMessage + ", throwable: " + throwable.getMessage();
                            }
                            errorProcessingActivity(errorMessage);

                            // Mark the activity for upload retry
                            activity.setSynced(1);
                            adapter.replaceActivity(activity);
                            upload(act, activity, gpxContent, false);
                        }
                    });
        }
    }

    public void uploadLocalActivities() {
        // Starts a status check for every stored ride; isActivityUploading skips rides already in
        // progress.
        if (localActivities != null) {
            for (int i = 0; i < localActivities.size(); i++) {
                uploadActivity(localActivities.get(i));
            }
        }
    }

    public void uploadActivity(final Activity activity) {
        // synced 0 marks the ride as in progress before the request, so a second call for it is
        // skipped.
        if (!isActivityUploading(activity)) {
            activity.setSynced(0);
            adapter.replaceActivity(activity);

            CheckStatusWrapper wrapper = new CheckStatusWrapper();
            // Uploads are matched by start time, so a ride without one gets the current UTC time
            // before the check.
            if (TextUtils.isEmpty(activity.getStartTime())) {
                activity.setStartTime(MetricUtils.getUtcTimeInFormat());
            }
            wrapper.setStartTime(activity.getStartTime());
            wrapper.setAppVersion(activity.getAppVersion());
            wrapper.setDeviceModel(activity.getDeviceModel());
            wrapper.setOsType(activity.getOsType());
            wrapper.setVersionCode(activity.getVersionCode());
            wrapper.setOsVersion(activity.getOsVersion());

            Call<StatusResponseWrapper> call = RenneTix.get().getApi().checkActivityStatus(wrapper);
            call.enqueue(new Callback<StatusResponseWrapper>() {
                @Override
                public void onResponse(Call<StatusResponseWrapper> call, Response<StatusResponseWrapper> response) {
                    StatusResponseWrapper responseWrapper = response.body();

                    if (responseWrapper != null) {
                        switch (responseWrapper.getCode()) {
                            case 0:
                                // No activities with the start time has been uploaded, proceed with upload
                                processUpload(activity);
                                break;
                            case 2:
                                // An activity with this start time has already been uploaded, mark it as synced
                                if (responseWrapper.getActivity() != null) {
                                    // The server's copy takes the local id, so the replace and
                                    // delete steps that follow address the stored ride.
                                    responseWrapper.getActivity().setId(activity.getId());
                                    responseWrapper.getActivity().setUser(DataSingleton.get().getUser());
                                    responseWrapper.getActivity().setSynced(2);
                                    processSuccessfulActivityUpload(responseWrapper.getActivity(), null);
                                }
                                break;
                            default:
                                // Ignore this activity for any other code
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<StatusResponseWrapper> call, Throwable t) {
                    // A failed check leaves the ride for a later retry with synced 1.
                    activity.setSynced(1);
                    adapter.replaceActivity(activity);
                    setActivityUploading(activity, false);
                }
            });
        }
    }

    private void processUpload(final Activity activity) {
        if (activity != null) {
            // Marked in progress on the adapter row and, through setActivityUploading, in the
            // local list before the ride is created on the server.
            activity.setSynced(0);
            activity.setUser(DataSingleton.get().getUser());
            adapter.replaceActivity(activity);
            setActivityUploading(activity, true);

            GpxUtils.createActivity(activity, activity.getStravaUpload() == 1, new IGpxUploadCallback() {
                @Override
                public void success(Response<ActivityDetailsResponse> rawResponse, ActivityDetailsResponse response, int code) {
                    // Any success callback counts as uploaded, whatever code it carries.
                    processSuccessfulActivityUpload(activity, response);
                }

                @Override
                public void error(Throwable throwable) {
                    // The retry mark is applied after 100 ms when a network is available and after
                    // 1500 ms when not.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null) {
                                // Leave activity for retry and set syncing to false
                                activity.setSynced(1);
                                adapter.replaceActivity(activity);
                                setActivityUploading(activity, false);
                            }
                        }
                    }, Utils.isNetworkAvailable(getContext()) ? 100 : 1500);
                }
            });
        }
    }

    private void processSuccessfulActivityUpload(Activity activity, ActivityDetailsResponse response) {
        // Prefers the server's copy of the ride, given the local id and current user; without one
        // the local ride is shown as it is.
        if (response != null && response.getActivity() != null) {
            response.getActivity().setSynced(2);
            response.getActivity().setId(activity.getId());
            response.getActivity().setUser(DataSingleton.get().getUser());
            adapter.replaceActivity(response.getActivity());
        } else {
            adapter.replaceActivity(activity);
        }

        // The stored row, its image and its local-list entry are removed only after the adapter
        // shows the uploaded ride.
        SugarRecord.executeQuery("DELETE FROM ACTIVITY WHERE id=" + activity.getId());

        // Delete the locally stored image
        Utils.deleteImageFromLocalStorage(activity.getLightImage());

        removeLocalActivity(activity);
        setActivityUploading(activity, false);
    }
/*
*************************************************
***************** End Upload region *************
*************************************************
 */

    /*
    *************************************************
    ****************** Auth region ******************
    *************************************************
     */
    private void showLoginRegisterDialog() {
        try {
            // The placeholder shows behind the dialog; a dialog is created and added only when
            // none is held, so repeated calls add at most one.
            linActivitiesPlaceholder.setVisibility(View.VISIBLE);
            if (loginRegisterDialog == null){
                loginRegisterDialog = new LoginRegisterDialogFragment();
                loginRegisterDialog.setCallback(this);

                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.relRoot, loginRegisterDialog);
                // commitAllowingStateLoss lets the add run even after the fragment's state was
                // saved, at the cost of the add being lost if that state is restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception ignored) {
            // The dialog is not shown if adding it fails
        }
    }

    @Override
    public void facebookLoggedEvent() {
        // Cleared so the reload below starts even while an earlier request is in flight.
        loadingData = false;
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }

        // A logout hides the list and shows the login dialog; a login dismisses the dialog and
        // reloads from page 1.
        if (!DataSingleton.get().isUserLoggedIn()) {
            refreshLayout.setVisibility(View.GONE);
            showLoginRegisterDialog();
        } else {
            if (loginRegisterDialog != null) {
                loginRegisterDialog.dismissAllowingStateLoss();
                loginRegisterDialog = null;
            }

            linActivitiesPlaceholder.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);

            page = 1;
            loadActivityFeed();
        }
    }

    @Override
    public void onFacebookLogOut() {
        onUserLoggedOut();
    }

    @Override
    public void onRegisterClicked() {
        // Register, login and password dialogs are each added into relRoot with a state-loss
        // commit; every click adds a new dialog.
        RegisterDialogFragment dialog = new RegisterDialogFragment();
        dialog.setRegisterCallback(this);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.relRoot, dialog);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onFacebookLoginClicked() {
        FbUtils.login(this, callbackManager, new IFbLoginCallback() {
            @Override
            public void onSuccess() {
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                if (loginRegisterDialog != null) {
                    loginRegisterDialog.dismissAllowingStateLoss();
                    loginRegisterDialog = null;
                    linActivitiesPlaceholder.setVisibility(View.GONE);
                }
                // This event also reaches onUserLoggedIn of this fragment through its bus
                // subscription, which clears loadingData and starts a load.
                RenneTix.bus.post(new UserLoggedIn());
                FabricUtils.sendFacebookLinkedEvent();
                refreshLayout.setVisibility(View.VISIBLE);
                page = 1;
                loadActivityFeed();
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });
    }

    @Override
    public void onLoginClicked() {
        LoginDialogFragment dialog = new LoginDialogFragment();
        // A successful login comes back through loginSuccess.
        dialog.setLoginCallback(this);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.relRoot, dialog);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Registration success
     */
    @Override
    public void registrationSuccess() {
        // Registration and login both end in onUserLoggedIn, which dismisses the dialog and loads
        // the feed.
        onUserLoggedIn();
    }

    /**
     * Login success
     */
    @Override
    public void loginSuccess() {
        onUserLoggedIn();
    }

    @Override
    public void forgotPassword() {
        ForgotPasswordDialogFragment dialog = new ForgotPasswordDialogFragment();

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.relRoot, dialog);
        fragmentTransaction.commitAllowingStateLoss();
    }
/*
*************************************************
**************** End Auth region ****************
*************************************************
 */

    @Subscribe
    public void onUserLoggedIn(UserLoggedIn event) {
        onUserLoggedIn();
    }

    @Subscribe
    public void stravaLoginEvent(StravaLoginEvent event) {
        // Opens the upload service's login activity whenever that event is posted on the bus.
        Intent goStravaLogin = new Intent(activity, StravaLoginActivity.class);
        activity.startActivity(goStravaLogin);
    }

    public void showMessengerTooltip() {
        // The overlay fades in first so a tap on it calls hideToolbars; the tooltip is then
        // anchored on the messenger button inside relRoot.
        UIUtils.animateShow(viewOverlay, 500);

        ToolTip.Builder builder = new ToolTip.Builder(getContext(), btnMessenger, relRoot, getResources().getString(R.string.tooltip_messenger), 1, FontManager.get().gtRegular);
        builder.setBackgroundColor(getResources().getColor(android.R.color.white));
        builder.setTextColor(getResources().getColor(R.color.tooltip_text));
        builder.setGravity(0);
        builder.setAlign(1);
        toolTipsManager.show(builder.build());
    }

    public void onUserLoggedIn() {
        // Cleared so the load below starts even if a request is in flight; unlike
        // facebookLoggedEvent, page is not reset, so the current page is requested.
        loadingData = false;

        if (loginRegisterDialog != null) {
            loginRegisterDialog.dismissAllowingStateLoss();
            loginRegisterDialog = null;
        }
        linActivitiesPlaceholder.setVisibility(View.GONE);

        loadActivityFeed();
    }

    public void onUserLoggedOut() {
        if (adapter != null) {
            // Empties the list and hides it before the login dialog goes over it.
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        refreshLayout.setVisibility(View.GONE);

        showLoginRegisterDialog();
    }

    private void removeLocalActivity(Activity activity) {
        if (localActivities != null) {
            for (int i = 0; i < localActivities.size(); i++) {
                // Removes only the first entry with the same id; ids are compared with equals, so
                // each stored ride must have a non-null id.
                if (localActivities.get(i).getId().equals(activity.getId())) {
                    localActivities.remove(i);
                    break;
                }
            }
        }
    }

    public void refreshLayoutIfNeeded() {
        // Shows the messenger tooltip once, the first time this runs with a user logged in, and
        // stores the flag right after.
        if (!SharedPreferencesHelper.getSharedPreferencesBoolean(activity, "messenger_tooltip", false) && DataSingleton.get().isUserLoggedIn()) {
            toggleMessengerTooltip();
            SharedPreferencesHelper.putSharedPreferencesBoolean(activity, "messenger_tooltip", true);
        }
    }

    public void toggleMessengerTooltip() {
        // isTooltipVisible follows the tooltip: showing sets it and hiding clears it.
        if (!isTooltipVisible) {
            showMessengerTooltip();
            isTooltipVisible = true;
        } else {
            hideToolbars();
            isTooltipVisible = false;
        }
    }

    private boolean isActivityUploading(Activity activity) {
        if (localActivities != null) {
            for (int i = 0; i < localActivities.size(); i++) {
                if (localActivities.get(i).getId().equals(activity.getId())) {
                    // Only the first entry with a matching id is read; synced 0 means in progress,
                    // and a ride missing from the list counts as not uploading.
                    return localActivities.get(i).getSynced() == 0;
                }
            }
        }
        return false;
    }

    private void setActivityUploading(Activity activity, boolean uploading) {
        if (localActivities != null) {
            for (int i = 0; i < localActivities.size(); i++) {
                if (localActivities.get(i).getId().equals(activity.getId())) {
                    // Sets every entry with this id: 0 while uploading, 1 when left for retry.
                    localActivities.get(i).setSynced(uploading ? 0 : 1);
                }
            }
        }
    }
}
