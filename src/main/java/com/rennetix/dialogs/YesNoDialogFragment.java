/*
 * Builds a yes/no dialog with no window title whose content comes from its arguments. The title
 * and message texts are set from them, an image is loaded with Glide when "image" is non-empty,
 * and a reminder checkbox is shown when "show_reminder" is true. Yes calls the
 * IButtonClickCallback's positive handler. No passes the checkbox state to the negative handler.
 * Both then dismiss.
 */
package com.rennetix.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennetix.R;
import com.rennetix.interfaces.IButtonClickCallback;
import com.rennetix.utils.FontManager;

public class YesNoDialogFragment extends DialogFragment {
    private IButtonClickCallback buttonClickCallback;

    public void setButtonClickCallback(IButtonClickCallback callback) {
        this.buttonClickCallback = callback;
    }

    @Bind(R.id.txtTitle) TextView txtTitle;
    @Bind(R.id.txtMessage) TextView txtMessage;
    @Bind(R.id.txtButtonYes) TextView txtButtonYes;
    @Bind(R.id.txtButtonNo) TextView txtButtonNo;
    @Bind(R.id.imgLogo) ImageView imgLogo;
    @Bind(R.id.chkRemind)   CheckBox chkRemind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_delete_activity, container, false);
        ButterKnife.bind(this, v);

        // getArguments() is dereferenced directly, so the dialog must be given a Bundle before it
        // is shown. A missing "title" or "message" key yields null text.
        this.txtTitle.setText(getArguments().getString("title"));
        this.txtMessage.setText(getArguments().getString("message"));

        // If "image" is null or empty, imgLogo keeps its layout visibility. Otherwise imgLogo is
        // made visible and Glide loads the string into it.
        if (!TextUtils.isEmpty(getArguments().getString("image"))) {
            imgLogo.setVisibility(View.VISIBLE);
            Glide.with(imgLogo.getContext()).load(getArguments().getString("image")).into(imgLogo);
        }

        // getBoolean returns false for a missing key, so leaving out "show_reminder" keeps the
        // checkbox at its layout visibility.
        if (getArguments().getBoolean("show_reminder")) {
            this.chkRemind.setVisibility(View.VISIBLE);
        }

        this.txtTitle.setTypeface(FontManager.get().gtMedium);
        this.txtMessage.setTypeface(FontManager.get().gtRegular);
        this.txtButtonYes.setTypeface(FontManager.get().gtRegular);
        this.txtButtonNo.setTypeface(FontManager.get().gtRegular);
        this.chkRemind.setTypeface(FontManager.get().gtRegular);

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window title bar because the layout supplies txtTitle. requestFeature must
        // precede setting the content.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @OnClick(R.id.txtButtonYes)
    public void onPositiveButtonClicked() {
        // An IllegalStateException from the callback or from dismiss() is caught and dropped. If
        // the callback throws it, dismiss() is skipped and the dialog stays up.
        try {
            if (this.buttonClickCallback != null) {
                this.buttonClickCallback.onPositiveButtonClicked();
            }
            dismiss();
        } catch(IllegalStateException ex) {}
    }

    @OnClick(R.id.txtButtonNo)
    public void onNegativeButtonClicked() {
        if (this.buttonClickCallback != null) {
            // Sends whether the reminder box is ticked. When the box was never shown, the user
            // could not change it, so this is its state from the layout.
            this.buttonClickCallback.onNegativeButtonClicked(chkRemind.isChecked());
        }
        dismiss();
    }
}
