package com.rennetix.bikemonitor;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the pages of the main screen's pager. Keeps the hosting {@link MainActivity} in
 * {@link #activity} while the page is attached, so pages can reach the recording state, the
 * service values and the fragment manager from onCreateView on.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host; set in onAttach and null again after onDetach, or when the host is not a
     * MainActivity.
     */
    protected MainActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
