package com.rennetix.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rennetix.base.BaseThemeActivity;

/**
 * Shows another user's profile, read-only. The user comes from the "user_id" extra, which is
 * handed to ProfileFragment unchanged; the fragment's back button closes this screen.
 */
public class ProfileActivity extends BaseThemeActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment with its arguments.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("user_id", getIntent().getIntExtra("user_id", 0));
            ProfileFragment profileFragment = new ProfileFragment();
            profileFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, profileFragment)
                    .commit();
        }
    }
}
