/*
 * Hosts a single settings screen chosen by the string extra "fragment": onCreate reads it and, for
 * "About", places an AboutFragment into the placeholder container through startFragment. Any other
 * value leaves the container empty.
 */
package com.rennetix.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.base.BaseThemeActivity;

/**
 * {@link SubSettingsActivity} is an activity that shows the settings fragment
 * named by the "fragment" intent extra.
 */
public class SubSettingsActivity extends BaseThemeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_settings);
        ButterKnife.bind(this);

        String mFragment = getIntent().getStringExtra("fragment");

        // Only the exact value "About" starts a fragment, and it is not put on the back stack, so
        // Back leaves this activity.
        switch (mFragment) {
            case "About":
                startFragment(AboutFragment.newInstance(), mFragment, false);
                break;

            default:
                break;
        }

    }

    public void startFragment(Fragment fragment, String fragmentName, boolean addToBackStack) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is already in the placeholder, and the name doubles as
        // the fragment's tag.
        ft.replace(R.id.fragmentPlaceholder, fragment, fragmentName);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (addToBackStack) {
            ft.addToBackStack(fragmentName);
        }
        ft.commit();
    }
}
