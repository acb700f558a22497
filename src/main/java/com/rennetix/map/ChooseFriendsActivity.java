/*
 * Shows the friends passed in the "friends" extra as a list of checkboxes and hands the edited
 * list back to the caller. FriendsAdapter shares the same list object, and its checkbox callbacks
 * set each friend's show-location flag in place. onBack can therefore return that list as the
 * "result" extra with RESULT_OK.
 */
package com.rennetix.map;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetix.R;
import com.rennetix.base.BaseThemeActivity;
import com.rennetix.databinding.ActivityChooseFriendsBinding;
import com.rennetix.models.v2.FriendData;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FontManager;

import java.util.ArrayList;

public class ChooseFriendsActivity extends BaseThemeActivity {

    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txtAction)
    TextView txtAction;
    @Bind(R.id.rvFriends)
    RecyclerView rvFriends;

    private FriendsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityChooseFriendsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_friends);
        binding.setTheme(Theme.get());
        // Must follow setContentView, because ButterKnife looks the views up in the layout just
        // inflated.
        ButterKnife.bind(this);

        txtTitle.setTypeface(FontManager.get().gtRegular);
        txtTitle.setText(R.string.choose_friends);
        txtAction.setVisibility(View.GONE);
        // A missing extra gives null, so the adapter shows no rows and onBack returns a null
        // result.
        ArrayList<FriendData> friends = (ArrayList<FriendData>) getIntent().getSerializableExtra("friends");
        adapter = new FriendsAdapter(this, friends);
        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        rvFriends.setAdapter(adapter);
    }

    @OnClick(R.id.btnBack)
    public void onBack() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", adapter.getFriendsList());
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through onBack, so leaving this screen returns the list
        // instead of cancelling.
        onBack();
    }
}
