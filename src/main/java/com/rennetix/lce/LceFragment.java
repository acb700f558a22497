/*
 * Shows a three-tab screen (leaderboard, challenges, events) that shares one RecyclerView by
 * swapping its adapter per tab, and filters the leaderboard by a city and period kept in
 * DataSingleton. onCreateView inflates and binds the views, registers on the application bus and
 * builds the three adapters. It then either adds the login/register overlay or fetches the
 * leaderboard, and it always fetches challenges; the first tab is selected after layout by a
 * posted tabClick. Login, registration, Facebook sign-in and bus events all lead to
 * onUserLoggedIn, which removes the overlay, shows the leaderboard panel and reloads it. Empty
 * states are a single EmptyFeedDialogFragment child added over relRoot and tracked in
 * emptyFeedDialog.
 */
package com.rennetix.lce;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.bikemonitor.BaseFragment;
import com.rennetix.databinding.FragmentLceBinding;
import com.rennetix.interfaces.CitySelectedCallback;
import com.rennetix.interfaces.IFbLoginCallback;
import com.rennetix.interfaces.ILocationChange;
import com.rennetix.interfaces.UserLoggedIn;
import com.rennetix.login.ForgotPasswordDialogFragment;
import com.rennetix.login.ILoginCallback;
import com.rennetix.login.ILoginRegisterCallback;
import com.rennetix.login.IRegisterCallback;
import com.rennetix.login.LoginDialogFragment;
import com.rennetix.login.LoginRegisterDialogFragment;
import com.rennetix.login.RegisterDialogFragment;
import com.rennetix.models.FacebookLogOutEvent;
import com.rennetix.models.RefreshActivityFeed;
import com.rennetix.models.places.Prediction;
import com.rennetix.models.places.Term;
import com.rennetix.models.wrappers.ChallengesWrapper;
import com.rennetix.models.wrappers.LeaderboardResponseWrapper;
import com.rennetix.models.wrappers.LeaderboardWrapper;
import com.rennetix.networking.AsyncGetLocation;
import com.rennetix.networking.IAsyncCallback;
import com.rennetix.pro.Theme;
import com.rennetix.profile.dialogs.ChangeCityDialogFragment;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.FabricUtils;
import com.rennetix.utils.FbUtils;
import com.rennetix.utils.FontManager;
import com.rennetix.widgets.DividerDecoration;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LceFragment extends BaseFragment implements ILocationChange, ILoginRegisterCallback, ILoginCallback, IRegisterCallback {
    @Bind(R.id.txtLeaderboard)
    TextView txtLeaderBoard;
    @Bind(R.id.txtChallenges)
    TextView txtChallenges;
    @Bind(R.id.txtEvents)
    TextView txtEvents;
    @Bind(R.id.txtTopRiders)
    TextView txtTopRiders;
    @Bind(R.id.txtPeriod)
    TextView txtPeriod;
    @Bind(R.id.txtIn)
    TextView txtIn;
    @Bind(R.id.txtCity)
    TextView txtCity;
    @Bind(R.id.rvItems)
    RecyclerView rvItems;
    @Bind(R.id.linTabs)
    LinearLayout linTabs;
    @Bind(R.id.relLeaderboard)
    RelativeLayout relLeaderboard;
    /**
     * The one empty-state overlay currently added; every show path dismisses the previous one
     * first, so at most one is tracked.
     */
    private EmptyFeedDialogFragment emptyFeedDialog;
    private EventsAdapter adapterEvents;
    private LeaderboardAdapter adapterLeaderboard;
    private ChallengesAdapter adapterChallenges;
    /**
     * Set once a leaderboard response arrives, so returning to the leaderboard tab shows the empty
     * overlay only after a real result, not while the request is still in flight.
     */
    private boolean dataLoaded;
    /**
     * Non-null while the sign-in overlay is attached; showLoginRegisterDialog checks it to avoid
     * adding a second copy, and each sign-in success path clears it.
     */
    private LoginRegisterDialogFragment loginRegisterDialog;
    private Bus bus;
    /**
     * Receives Facebook login results, which onActivityResult forwards to it.
     */
    private CallbackManager callbackManager;
    /**
     * 0 is leaderboard, 1 events and 2 challenges; the challenges callback reads it so that a late
     * response touches the overlay only while that tab is showing.
     */
    private int selectedTab = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, before any Facebook login can start from this
        // screen.
        callbackManager = CallbackManager.Factory.create();
        dataLoaded = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Data binding inflates the layout and applies the theme; ButterKnife then fills the @Bind
        // fields from the same root, which initUI needs.
        FragmentLceBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lce, container, false);
        View view = binding.getRoot();
        binding.setTheme(Theme.get());
        ButterKnife.bind(this, view);
        bus = RenneTix.bus;
        // Registration lets the @Subscribe methods below receive login, logout and refresh events.
        bus.register(this);
        initUI();
        adapterLeaderboard = new LeaderboardAdapter(activity);
        adapterChallenges = new ChallengesAdapter(activity);
        adapterEvents = new EventsAdapter(activity);
        // The leaderboard adapter is attached at once; the posted tabClick attaches it again and
        // styles the tabs.
        rvItems.setAdapter(adapterLeaderboard);
        setUnderlineText(txtPeriod, DataSingleton.get().getPeriodText());
        // Posting defers the tab selection until linTabs has been laid out and this creation pass
        // has returned.
        linTabs.post(new Runnable() {
            @Override
            public void run() {
                tabClick(txtLeaderBoard);
            }
        });
        // An empty stored city shows the select_city prompt instead of a blank label.
        if (TextUtils.isEmpty(DataSingleton.get().getCityLeaderboard())) {
            setUnderlineText(txtCity, activity.getString(R.string.select_city));
        } else {
            setUnderlineText(txtCity, DataSingleton.get().getCityLeaderboard());
        }
        // A user counts as signed out when there is no Facebook id and there is either no user or
        // a user with no email. In that case the panel is hidden and the overlay added. Otherwise
        // the leaderboard is fetched only when a city is stored.
        if (TextUtils.isEmpty(DataSingleton.get().getFacebookId()) && (DataSingleton.get().getUser() == null || (TextUtils.isEmpty(DataSingleton.get().getUser().getEmail())))) {
            relLeaderboard.setVisibility(View.GONE);
            showLoginRegisterDialog();
        } else if (!TextUtils.isEmpty(DataSingleton.get().getCityLeaderboard())) {
            loadLeaderboard(DataSingleton.get().getCityLeaderboard(), DataSingleton.get().getSelectedPeriodLeaderboardString());
        }
        // Challenges are fetched whatever the login state, so the tab may already have data when
        // opened.
        loadChallenges();
        return view;
    }

    /**
     * Like showEmptyFeedDialog, but it passes a formatted string under "message_str" instead of a
     * resource id under "message".
     */
    private void showEmptyLeaderboard() {
        // Exceptions from dismissing or committing, for example when a late callback runs after
        // the fragment has left its activity, are caught and ignored.
        try {
            if (emptyFeedDialog != null) {
                emptyFeedDialog.dismissAllowingStateLoss();
                emptyFeedDialog = null;
            }
            if (emptyFeedDialog == null) {
                emptyFeedDialog = new EmptyFeedDialogFragment();
                Bundle bundle = new Bundle();
                // Fills the no_recorded_rides template with the current period label and stored
                // city.
                String message = activity.getString(R.string.no_recorded_rides, DataSingleton.get().getPeriodText(), DataSingleton.get().getCityLeaderboard());
                bundle.putString("message_str", message);
                emptyFeedDialog.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.relRoot, emptyFeedDialog);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (IllegalStateException ex) {
        } catch (Exception e) {
        }
    }

    /**
     * Clears the old rows and the overlay before sending, so the previous filter's list is not
     * shown while the new one loads. An empty top list shows the empty overlay. Otherwise any
     * "you" entries are appended after the top entries and the adapter is passed true. For
     * example, 10 top entries and 1 "you" entry give an 11-item list with true; 10 entries and no
     * "you" entries give 10 items with false.
     */
    private void loadLeaderboard(String city, String period) {
        adapterLeaderboard.clearData();
        hideEmptyFeedDialog();
        LeaderboardWrapper wrapper = new LeaderboardWrapper();
        wrapper.setCity(city);
        wrapper.setPeriod(period);
        Call<LeaderboardResponseWrapper> call = RenneTix.get().getApi().getLeaderBoard(wrapper);
        call.enqueue(new Callback<LeaderboardResponseWrapper>() {
            @Override
            public void onResponse(Call<LeaderboardResponseWrapper> call, Response<LeaderboardResponseWrapper> response) {
                // Marked loaded even when the body is null, so tabClick may then show the empty
                // overlay for an empty adapter.
                dataLoaded = true;
                if (response != null && response.body() != null) {
                    LeaderboardResponseWrapper lr = response.body();
                    // A null or empty top list shows the empty overlay.
                    if (lr.getTop() == null || lr.getTop().size() == 0) {
                        showEmptyLeaderboard();
                    } else {
                        // Cleared again because overlapping requests each cleared only at send
                        // time; this stops a second response from stacking rows onto the first.
                        adapterLeaderboard.clearData();
                        if (lr.getYou() == null || lr.getYou().size() == 0) {
                            adapterLeaderboard.addData(lr.getTop(), false);
                        } else {
                            // Appends into the response's own top list, so lr.getTop() also holds
                            // the user's rows from here on.
                            lr.getTop().addAll(lr.getYou());
                            adapterLeaderboard.addData(lr.getTop(), true);
                        }
                    }
                }
            }

            // A failed request leaves the list cleared and dataLoaded unchanged.
            @Override
            public void onFailure(Call<LeaderboardResponseWrapper> call, Throwable t) {

            }
        });
    }

    /**
     * Handles taps on the city and period labels. Each opens a picker whose callback updates the
     * label and the stored filter, then reloads the leaderboard.
     */
    @OnClick({R.id.txtCity, R.id.txtPeriod})
    public void filterLeaderboard(final View view) {
        switch (view.getId()) {
            case R.id.txtCity:
                final ChangeCityDialogFragment dialog = ChangeCityDialogFragment.newInstance(DataSingleton.get().getCityLeaderboard());
                dialog.setCallback(new CitySelectedCallback() {
                    @Override
                    public void onCitySelected(Prediction prediction) {
                        dialog.dismiss();
                        // Only the first term of the chosen place prediction is taken as the city;
                        // a null prediction or one with no terms changes nothing.
                        if (prediction != null && prediction.getTerms() != null) {
                            List<Term> terms = prediction.getTerms();
                            if (terms.size() > 0) {
                                String city = prediction.getTerms().get(0).getValue();
                                setUnderlineText(txtCity, city);
                                // The new city is passed to the request directly and stored
                                // afterwards; other callers read it back from DataSingleton.
                                loadLeaderboard(city, DataSingleton.get().getSelectedPeriodLeaderboardString());
                                DataSingleton.get().setCityLeaderboard(city);
                            }
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), "ChangeCityDialog");
                break;
            case R.id.txtPeriod:
                //Display Dialog Window for period selection
                final PeriodDialogFragment df = new PeriodDialogFragment();
                df.setCallback(new PeriodDialogFragment.IPeriodSelectedCallback() {
                    @Override
                    public void periodSelected(String period, int position) {
                        // Only the position index is stored; both the period string sent to the
                        // server and the label text are then read from DataSingleton.
                        DataSingleton.get().setSelectedPeriodLeaderboard(position);
                        loadLeaderboard(DataSingleton.get().getCityLeaderboard(), DataSingleton.get().getSelectedPeriodLeaderboardString());
                        setUnderlineText(txtPeriod, DataSingleton.get().getPeriodText());
                    }
                });
                // Shown from the activity's fragment manager, unlike the city picker, which uses
                // this fragment's child manager.
                df.show(activity.getSupportFragmentManager(), "period_dialog");
                break;
        }
    }

    /**
     * Requests challenges with argument 0 and appends whatever is returned to the adapter. The
     * overlay is changed only when tab 2 is selected, so a response that arrives while another tab
     * is open leaves that tab alone. With tab 2 open, an empty result or a failure shows
     * no_challenges, and data hides the overlay.
     */
    private void loadChallenges() {
        Call<ChallengesWrapper> call = RenneTix.get().getApi().getChallenges(0);
        call.enqueue(new Callback<ChallengesWrapper>() {
            @Override

            public void onResponse(Call<ChallengesWrapper> call, Response<ChallengesWrapper> response) {
                if (response != null && response.body() != null) {
                    ChallengesWrapper wrapper = response.body();
                    if (wrapper != null && wrapper.getData() != null && wrapper.getData().size() > 0) {
                        adapterChallenges.addData(wrapper.getData());
                        if (selectedTab == 2) {
                            hideEmptyFeedDialog();
                        }
                    } else {
                        if (selectedTab == 2) {
                            showEmptyFeedDialog(R.string.no_challenges);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChallengesWrapper> call, Throwable t) {
                if (selectedTab == 2) {
                    showEmptyFeedDialog(R.string.no_challenges);
                }
            }

        });
    }

    /**
     * Adds the sign-in overlay as a child fragment over relRoot. commitAllowingStateLoss lets this
     * also run after the state has been saved, for example from the logout bus event.
     */
    private void showLoginRegisterDialog() {
        if (loginRegisterDialog == null) {
            loginRegisterDialog = new LoginRegisterDialogFragment();
            loginRegisterDialog.setCallback(this);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.relRoot, loginRegisterDialog);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Register, login and forgot-password each add a new, untracked child fragment over relRoot.
     * Register and login report back to this fragment on success.
     */
    @Override
    public void onRegisterClicked() {
        RegisterDialogFragment dialog = new RegisterDialogFragment();
        dialog.setRegisterCallback(this);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.relRoot, dialog);
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public void onFacebookLoginClicked() {
        // The Facebook result comes back through onActivityResult and callbackManager. On success
        // it drops the overlay, shows the panel, posts UserLoggedIn, logs the link event and
        // reloads. Because this fragment is subscribed, the posted event also reaches
        // onUserLoggedIn(UserLoggedIn) here, which runs the reload path once more.
        FbUtils.login(this, callbackManager, new IFbLoginCallback() {
            @Override
            public void onSuccess() {
                if (loginRegisterDialog != null) {
                    loginRegisterDialog.dismissAllowingStateLoss();
                    loginRegisterDialog = null;
                }
                relLeaderboard.setVisibility(View.VISIBLE);
                RenneTix.bus.post(new UserLoggedIn());
                FabricUtils.sendFacebookLinkedEvent();
                loadLeaderboard(DataSingleton.get().getCityLeaderboard(), DataSingleton.get().getSelectedPeriodLeaderboardString());

            }

            @Override
            public void onError(FacebookException e) {

            }
        });
    }

    @Override
    public void onLoginClicked() {
        LoginDialogFragment dialog = new LoginDialogFragment();
        dialog.setLoginCallback(this);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.relRoot, dialog);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Registration and login success share the same handling.
     */
    @Override
    public void registrationSuccess() {
        onUserLoggedIn();
    }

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

    /**
     * The common landing point for every successful sign-in. It dismisses the tracked overlay if
     * present, makes the panel visible and reloads with the stored city and period.
     */
    public void onUserLoggedIn() {
        if (loginRegisterDialog != null) {
            loginRegisterDialog.dismissAllowingStateLoss();
            loginRegisterDialog = null;
        }
        relLeaderboard.setVisibility(View.VISIBLE);
        loadLeaderboard(DataSingleton.get().getCityLeaderboard(), DataSingleton.get().getSelectedPeriodLeaderboardString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus delivery to this fragment when it is destroyed.
        bus.unregister(this);
    }

    /**
     * Resolves the new location to a locality name in the background, then shows it and stores it
     * as the leaderboard city; it does not reload the leaderboard.
     */
    @Override
    public void onLocationChanged(final Location location) {
        new AsyncGetLocation(getContext(), new IAsyncCallback<String>() {
            @Override
            public void onPostExecute(String locality) {
                setUnderlineText(txtCity, locality);
                DataSingleton.get().setCityLeaderboard(locality);
            }
        }).execute(location);
    }

    /**
     * Left empty; logout is handled by the FacebookLogOutEvent subscriber below.
     */
    @Override
    public void onFacebookLogOut() {

    }

    @Subscribe
    public void onUserLoggedIn(UserLoggedIn userLoggedIn) {
        onUserLoggedIn();
    }

    /**
     * On logout the panel is hidden, the leaderboard rows are cleared and the sign-in overlay is
     * added again.
     */
    @Subscribe
    public void onUserLoggedOut(FacebookLogOutEvent facebookLogOutEvent) {
        relLeaderboard.setVisibility(View.GONE);
        adapterLeaderboard.clearData();
        showLoginRegisterDialog();
    }

    /**
     * Redraws the leaderboard rows from data the adapter already holds; nothing is fetched.
     */
    @Subscribe
    public void refreshActivityFeed(RefreshActivityFeed refreshActivityFeed) {
        adapterLeaderboard.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Facebook callback manager so that FbUtils.login can
        // complete.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Switches the shared list to the tapped tab's adapter, records selectedTab and sets the
     * overlay for that tab. It then colours the chosen tab white on red and resets the other two
     * to the theme colour on transparent.
     */
    @OnClick({R.id.txtLeaderboard, R.id.txtChallenges, R.id.txtEvents})
    public void tabClick(final View view) {
        // Proceeds when a Facebook id exists, when there is no user object, or when the user has
        // an email; in any other case the tap does nothing.
        if (!TextUtils.isEmpty(DataSingleton.get().getFacebookId()) || DataSingleton.get().getUser() == null || !TextUtils.isEmpty(DataSingleton.get().getUser().getEmail())) {
            switch (view.getId()) {
                case R.id.txtLeaderboard:
                    selectedTab = 0;
                    rvItems.setAdapter(adapterLeaderboard);
                    relLeaderboard.setVisibility(View.VISIBLE);
                    // Each branch first removes the previous tab's overlay so it cannot stay over
                    // the new list.
                    hideEmptyFeedDialog();
                    // The empty-leaderboard overlay appears only after a response has arrived;
                    // before that, an empty adapter just means the request is still loading.
                    if (adapterLeaderboard.isFeedEmpty() && dataLoaded) {
                        showEmptyLeaderboard();
                    }
                    break;
                case R.id.txtChallenges:
                    selectedTab = 2;
                    relLeaderboard.setVisibility(View.GONE);
                    rvItems.setAdapter(adapterChallenges);
                    hideEmptyFeedDialog();
                    // If challenges have not arrived yet, this shows no_challenges;
                    // loadChallenges' callback hides it when data comes in while this tab is still
                    // selected.
                    if (!adapterChallenges.hasData()) {
                        showEmptyFeedDialog(R.string.no_challenges);
                    }
                    break;
                case R.id.txtEvents:
                    selectedTab = 1;
                    relLeaderboard.setVisibility(View.GONE);
                    rvItems.setAdapter(adapterEvents);
                    hideEmptyFeedDialog();
                    // The events tab shows the no_events overlay on every selection; this fragment
                    // never gives adapterEvents any data.
                    showEmptyFeedDialog(R.string.no_events);
                    break;
            }
            // Styling is keyed on the tapped view's id, so all three tabs are restyled on every
            // call.
            if (view.getId() == R.id.txtLeaderboard) {
                txtLeaderBoard.setTextColor(Color.WHITE);
                txtLeaderBoard.setBackgroundColor(activity.getResources().getColor(R.color.red));
            } else {
                txtLeaderBoard.setTextColor(Theme.get().valueColorsMain);
                txtLeaderBoard.setBackgroundColor(Color.TRANSPARENT);
            }

            if (view.getId() == R.id.txtEvents) {
                txtEvents.setTextColor(Color.WHITE);
                txtEvents.setBackgroundColor(activity.getResources().getColor(R.color.red));
            } else {
                txtEvents.setTextColor(Theme.get().valueColorsMain);
                txtEvents.setBackgroundColor(Color.TRANSPARENT);
            }

            if (view.getId() == R.id.txtChallenges) {
                txtChallenges.setTextColor(Color.WHITE);
                txtChallenges.setBackgroundColor(activity.getResources().getColor(R.color.red));
            } else {
                txtChallenges.setTextColor(Theme.get().valueColorsMain);
                txtChallenges.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Wraps the text in <u> tags and parses it as HTML so the label is drawn underlined.
     */
    private void setUnderlineText(TextView textView, String text) {
        textView.setText(Html.fromHtml("<u>" + text + "</u>"));
    }

    /**
     * Replaces any current overlay with a fresh one that carries a string resource id under
     * "message".
     */
    private void showEmptyFeedDialog(int message) {
        if (emptyFeedDialog != null) {
            emptyFeedDialog.dismissAllowingStateLoss();
            emptyFeedDialog = null;
        }
        if (emptyFeedDialog == null) {
            emptyFeedDialog = new EmptyFeedDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("message", message);
            emptyFeedDialog.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.relRoot, emptyFeedDialog);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Removes the tracked overlay if there is one, and does nothing otherwise.
     */
    private void hideEmptyFeedDialog() {
        if (emptyFeedDialog != null) {
            emptyFeedDialog.dismissAllowingStateLoss();
            emptyFeedDialog = null;
        }
    }

    /**
     * Runs after binding and before the adapters are set. It sets a vertical list layout, the
     * themed divider and tab background, and the same regular typeface on every bound label.
     */
    private void initUI() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvItems.setLayoutManager(manager);
        rvItems.addItemDecoration(new DividerDecoration(activity, Theme.get().leaderboardDivider));
        linTabs.setBackgroundDrawable(Theme.get().lceTabBackground);
        txtEvents.setTypeface(FontManager.get().gtRegular);
        txtChallenges.setTypeface(FontManager.get().gtRegular);
        txtLeaderBoard.setTypeface(FontManager.get().gtRegular);
        txtTopRiders.setTypeface(FontManager.get().gtRegular);
        txtPeriod.setTypeface(FontManager.get().gtRegular);
        txtIn.setTypeface(FontManager.get().gtRegular);
        txtCity.setTypeface(FontManager.get().gtRegular);
    }
}
