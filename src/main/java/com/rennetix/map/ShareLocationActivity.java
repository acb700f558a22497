/*
 * Lets the user choose who may see their live location: everyone (option 3, the default), friends
 * (1) or friends except a chosen set (2). The choice is read from the "share_location_option"
 * preference on start and written back in onBack. The friends list comes from the API, while the
 * stored FriendData table holds the friends marked to see the location and supplies the names in
 * the third button's label. Picking that button with a linked Facebook id opens
 * ChooseFriendsActivity, and its result is written to the table and sent to the server.
 */
package com.rennetix.map;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.orm.SugarRecord;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.base.BaseThemeActivity;
import com.rennetix.databinding.ActivityShareLocationBinding;
import com.rennetix.interfaces.IFbLoginCallback;
import com.rennetix.models.v2.FriendData;
import com.rennetix.pro.Theme;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.FabricUtils;
import com.rennetix.utils.FbUtils;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareLocationActivity extends BaseThemeActivity {

    /**
     * Tells this screen's chooser result apart from the Facebook login results that also arrive in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_FRIENDS = 10001;

    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txtAction)
    TextView txtAction;
    @Bind(R.id.linLoginFb)
    LinearLayout linLoginFb;
    @Bind(R.id.txtLoginFb)
    TextView txtLoginFb;
    @Bind(R.id.radioPublic)
    RadioButton radioPublic;
    @Bind(R.id.radioFriends)
    RadioButton radioFriends;
    @Bind(R.id.radioFriendsExcept)
    RadioButton radioFriendsExcept;

    /**
     * 1 is friends, 2 is friends except and 3 is public; it is set by the radio change listeners
     * and by selectRadioButton.
     */
    private int selectedOption;
    private CallbackManager callbackManager;
    private ArrayList<FriendData> friends;
    /**
     * True only while selectRadioButton checks a button, and the click handler opens the chooser
     * only when it is false.
     */
    private boolean checkedProgrammatically;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityShareLocationBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_share_location);
        binding.setTheme(Theme.get());
        ButterKnife.bind(this);

        txtTitle.setTypeface(FontManager.get().gtRegular);
        txtLoginFb.setTypeface(FontManager.get().gtRegular);
        radioPublic.setTypeface(FontManager.get().gtRegular);
        radioFriends.setTypeface(FontManager.get().gtRegular);
        radioFriendsExcept.setTypeface(FontManager.get().gtRegular);

        txtTitle.setText(R.string.live_tracking);
        txtAction.setVisibility(View.GONE);

        callbackManager = CallbackManager.Factory.create();

        // A known Facebook id means the account is linked, so the login row is hidden.
        if (!TextUtils.isEmpty(DataSingleton.get().getFacebookId())) {
            linLoginFb.setVisibility(View.GONE);
        }

        radioPublic.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedProgrammatically = false;
                // The listener also fires on unchecking, so only the checked side records the
                // option.
                if (isChecked) {
                    selectedOption = 3;
                }
            }
        });

        radioFriends.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedProgrammatically = false;
                if (isChecked) {
                    selectedOption = 1;
                }
            }
        });

        radioFriendsExcept.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedOption = 2;
                }
            }
        });

        // A click listener is needed besides the change listener because tapping a button that is
        // already checked fires a click but no change, which lets the user reopen the chooser.
        // Without a Facebook id the option is still selected but no chooser opens.
        radioFriendsExcept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioFriendsExcept.isChecked() && !checkedProgrammatically && !TextUtils.isEmpty(DataSingleton.get().getFacebookId())) {
                        Intent intent = new Intent(ShareLocationActivity.this, ChooseFriendsActivity.class);
                        Log.i("ApiEndpoints", "fr " + String.valueOf(friends));
                        // Until getFriends answers, friends is still null and the chooser shows an
                        // empty list.
                        intent.putExtra("friends", friends);
                        startActivityForResult(intent, REQUEST_CODE_CHOOSE_FRIENDS);
                }
                checkedProgrammatically = false;
            }
        });

        // This local shadows the field, and selectRadioButton stores the value in the field.
        int selectedOption = SharedPreferencesHelper.getSharedPreferencesInt(this, "share_location_option", 3);
        selectRadioButton(selectedOption);
        initFriendsExceptOption();
        // Runs asynchronously and replaces friends when the reply arrives.
        getFriends();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE_FRIENDS && resultCode == Activity.RESULT_OK) {
            ArrayList<FriendData> items = (ArrayList<FriendData>) data.getExtras().getSerializable("result");
            friends = items;
            // The table is updated before the label is rebuilt, because initFriendsExceptOption
            // reads the names from the table.
            updateDatabase(friends);
            saveSelectedFriends(friends);
            initFriendsExceptOption();
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the chooser's, is also passed to the Facebook callback manager,
        // which handles the login result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btnBack)
    public void onBack() {
        SharedPreferencesHelper.putSharedPreferencesInt(this, "share_location_option", selectedOption);
        // For friends or public, every friend is marked to see the location and sent to the
        // server, and the table is left as it is. For option 2 nothing is sent here, because the
        // chooser result was already saved.
        if (friends != null && (selectedOption == 1 || selectedOption == 3)) {
            for (int i = 0; i < friends.size(); i++) {
                friends.get(i).setShowLocation(true);
            }
            saveSelectedFriends(friends);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @OnClick(R.id.txtLoginFb)
    public void loginWithFacebook() {
        FbUtils.login(this, callbackManager, new IFbLoginCallback() {
            @Override
            public void onSuccess() {
                // After linking, the login row is hidden and the friends list is fetched again.
                linLoginFb.setVisibility(View.GONE);
                FabricUtils.sendFacebookLinkedEvent();
                getFriends();
            }

            @Override
            public void onError(FacebookException e) {
                // ignore
            }
        });
    }

    /**
     * Builds the third button's label from the stored table: rows named X and Y give the except
     * text followed by " X, Y", and an empty table leaves the text with a trailing space.
     */
    private void initFriendsExceptOption() {
        String friendsExcluded = getResources().getString(R.string.live_tracking_friends_except) + " ";
        List<FriendData> friends = SugarRecord.listAll(FriendData.class);
        if (friends.size() > 0) {
            friendsExcluded += friends.get(0).getName();
            for (int i = 1; i < friends.size(); i++) {
                friendsExcluded += ", " + friends.get(i).getName();
            }
        }

        radioFriendsExcept.setText(friendsExcluded);
    }

    private void selectRadioButton(int option) {
        selectedOption = option;
        checkedProgrammatically = true;
        // Any value other than 1 or 2 checks the public button, whose change listener then records
        // 3 if that button was not already checked; a stored 7, for example, ends as 3.
        if (option == 1) {
            radioFriends.setChecked(true);
        } else if (option == 2) {
            radioFriendsExcept.setChecked(true);
        } else {
            radioPublic.setChecked(true);
        }
        checkedProgrammatically = false;
    }

    public void getFriends() {
        RenneTix.get().getApi().getFriends().enqueue(new Callback<ArrayList<FriendData>>() {
            @Override
            public void onResponse(Call<ArrayList<FriendData>> call, Response<ArrayList<FriendData>> response) {
                // Retrofit gives a null body on an error status, which leaves friends null. The
                // label is rebuilt from the table, not from this reply.
                friends = response.body();
                initFriendsExceptOption();
            }

            @Override
            public void onFailure(Call<ArrayList<FriendData>> call, Throwable t) {
                AlertUtils.shortToast(t.getMessage());
            }
        });
    }

    /**
     * Makes the table mirror the chosen set: friends with the flag are saved and the rest are
     * deleted by friend_id. A null list changes nothing.
     */
    private void updateDatabase(List<FriendData> friends) {
        if (friends != null) {
            for (FriendData friend : friends) {
                if (friend.isShowLocation()) {
                    SugarRecord.save(friend);
                } else {
                    SugarRecord.executeQuery("DELETE FROM FRIEND_DATA WHERE friend_id=" + friend.getFriendId());
                }
            }
        }
    }

    /**
     * A null or empty list sends nothing. Two friends give the keys friends[0][id],
     * friends[0][show_location], friends[1][id] and friends[1][show_location]. Replies are
     * ignored and failures are shown as a short toast.
     */
    private void saveSelectedFriends(List<FriendData> friends) {
        if (friends == null || friends.size() == 0) {
            return;
        }

        Map<String, Object> friendsData = new HashMap<>();
        for (int i = 0; i < friends.size(); i++) {
            friendsData.put("friends[" + i + "][id]", friends.get(i).getFriendId());
            friendsData.put("friends[" + i + "][show_location]", friends.get(i).isShowLocation());
        }

        RenneTix.get().getApi().updateFriendsStatus(friendsData).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                AlertUtils.shortToast(t.getMessage());
            }
        });
    }
}
