package com.rennetix.base;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's simple dialogs: keeps the host activity in {@link #activity} for as long as
 * the dialog is attached, so subclasses can use it from onCreateView on and in click handlers.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * The host activity; set in onAttach and null again after onDetach.
     */
    protected FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
