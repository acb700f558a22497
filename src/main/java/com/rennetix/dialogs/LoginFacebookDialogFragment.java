/*
 * Asks the user to log in through a dialog with no window title. A "message" argument, when
 * present, replaces the message text. The login button notifies the IButtonClickCallback, records
 * that login started and dismisses. onDismiss then finishes the host activity if it is a
 * ProfileActivity and login was not started, so closing the dialog any other way also leaves that
 * screen.
 */
package com.rennetix.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetix.R;
import com.rennetix.interfaces.IButtonClickCallback;
import com.rennetix.profile.ProfileActivity;
import com.rennetix.utils.FontManager;

public class LoginFacebookDialogFragment extends DialogFragment {
    private IButtonClickCallback buttonClickCallback;
    /**
     * Stays false until the login button is tapped. onDismiss reads it to decide whether to finish
     * the host.
     */
    private boolean loginStarted;

    public void setButtonClickCallback(IButtonClickCallback callback) {
        this.buttonClickCallback = callback;
    }

    @Bind(R.id.txtTitle) TextView txtTitle;
    @Bind(R.id.txtMessage) TextView txtMessage;
    @Bind(R.id.txtButtonLogin) TextView txtButtonLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_login_facebook, container, false);
        ButterKnife.bind(this, v);

        this.txtTitle.setTypeface(FontManager.get().gtMedium);
        this.txtMessage.setTypeface(FontManager.get().gtRegular);
        this.txtButtonLogin.setTypeface(FontManager.get().gtRegular);

        // Without the arguments bundle or its "message" key, the message text from the layout
        // stays as it is.
        if (getArguments() != null && getArguments().containsKey("message")) {
            this.txtMessage.setText(getArguments().getString("message"));
        }

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window title bar since the layout has its own title. requestFeature must run
        // before the content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Leaving the profile screen when the user dismisses without logging in
        Activity activity = getActivity();
        if (activity != null && activity instanceof ProfileActivity && !this.loginStarted) {
            activity.finish();
        }
    }

    @OnClick(R.id.txtButtonLogin)
    public void onPositiveButtonClicked() {
        if (this.buttonClickCallback != null) {
            this.buttonClickCallback.onPositiveButtonClicked();
        }
        // Set before dismiss() so that onDismiss, which follows the dismissal, sees the tap and
        // leaves the host activity open. If the callback throws, this line is not reached.
        this.loginStarted = true;

        dismiss();
    }
}
