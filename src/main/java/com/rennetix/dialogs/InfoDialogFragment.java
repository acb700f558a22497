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

/**
 * Message dialog with a title, a message and a single button, all three taken from the arguments
 * that newInstance sets. The button reports to the callback, when one is set, and closes the
 * dialog.
 */
public class InfoDialogFragment extends DialogFragment {
    private IButtonClickCallback buttonClickCallback;

    @Bind(R.id.txtTitle) TextView txtTitle;
    @Bind(R.id.txtMessage) TextView txtMessage;
    @Bind(R.id.txtButton) TextView txtButton;

    /**
     * The texts are kept in the arguments, so a recreated dialog shows them again.
     */
    public static InfoDialogFragment newInstance(String title, String message, String button) {
        InfoDialogFragment dialog = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("button", button);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Optional. Without it the button only closes the dialog.
     */
    public void setButtonClickCallback(IButtonClickCallback callback) {
        this.buttonClickCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_info, container, false);
        ButterKnife.bind(this, v);

        this.txtTitle.setText(getArguments().getString("title"));
        this.txtMessage.setText(getArguments().getString("message"));
        this.txtButton.setText(getArguments().getString("button"));

        this.txtTitle.setTypeface(FontManager.get().gtMedium);
        this.txtMessage.setTypeface(FontManager.get().gtRegular);
        this.txtButton.setTypeface(FontManager.get().gtRegular);

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @OnClick(R.id.txtButton)
    public void onButtonClicked() {
        if (this.buttonClickCallback != null) {
            this.buttonClickCallback.onPositiveButtonClicked();
        }
        dismiss();
    }
}
