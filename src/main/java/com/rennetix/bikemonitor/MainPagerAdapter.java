/*
 * Supplies the five pages of the main pager, creating a new fragment for each position the pager
 * asks for.
 */
package com.rennetix.bikemonitor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennetix.activityfeed.ActivityFeedFragment;
import com.rennetix.lce.LceFragment;
import com.rennetix.map.MapFragment;
import com.rennetix.profile.ProfileFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // Stays null for positions outside 0–4. getCount keeps requests within that range.
        Fragment fragment = null;

        switch (position) {

            case 0:
                fragment = new LceFragment();
                break;

            case 1:
                fragment = new MapFragment();
                break;

            case 2:
                fragment = new MainDisplayFragment();
                break;

            case 3:
                fragment = new ActivityFeedFragment();
                break;

            case 4:
                // The profile page is told to show the user's own profile through the my_profile
                // argument.
                Bundle args = new Bundle();
                args.putBoolean("my_profile", true);
                ProfileFragment profileFragment = new ProfileFragment();
                fragment = profileFragment;
                fragment.setArguments(args);
                break;

        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the number of cases handled in getItem.
        return 5;
    }
}
