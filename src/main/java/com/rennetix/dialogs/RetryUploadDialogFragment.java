/*
 * Shows the retry-upload layout as a yes/no dialog with no window title. Yes forwards to the
 * IButtonClickCallback's positive handler, and no forwards to its negative handler with false.
 * Both buttons then dismiss the dialog. With no callback set, either button only dismisses.
 */
package com.rennetix.dialogs;

import android.app.Dialog;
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
import com.rennetix.utils.FontManager;

public class RetryUploadDialogFragment extends DialogFragment {
    /**
     * Optional: it may stay null, and each button handler checks it before use.
     */
    private IButtonClickCallback buttonClickCallback;

    public void setButtonClickCallback(IButtonClickCallback callback) {
        this.buttonClickCallback = callback;
    }

    @Bind(R.id.txtTitle) TextView txtTitle;
    @Bind(R.id.txtMessage) TextView txtMessage;
    @Bind(R.id.txtButtonYes) TextView txtButtonYes;
    @Bind(R.id.txtButtonNo) TextView txtButtonNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_retry_upload, container, false);
        ButterKnife.bind(this, v);

        this.txtTitle.setTypeface(FontManager.get().gtMedium);
        this.txtMessage.setTypeface(FontManager.get().gtRegular);
        this.txtButtonYes.setTypeface(FontManager.get().gtRegular);
        this.txtButtonNo.setTypeface(FontManager.get().gtRegular);

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window's title bar because the layout has its own txtTitle. requestFeature
        // has to run before the content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @OnClick(R.id.txtButtonYes)
    public void onPositiveButtonClicked() {
        if (this.buttonClickCallback != null) {
            this.buttonClickCallback.onPositiveButtonClicked();
        }
        // Dismisses whether or not a callback was set.
        dismiss();
    }

    @OnClick(R.id.txtButtonNo)
    public void onNegativeButtonClicked() {
        if (this.buttonClickCallback != null) {
            // Passes false because this layout has no reminder checkbox, unlike
            // YesNoDialogFragment, which passes its checkbox state here.
            this.buttonClickCallback.onNegativeButtonClicked(false);
        }
        dismiss();
    }
}
