/*
 * Asks the user to confirm discarding a photo, using a layout with a title, a message and yes and
 * no buttons. It takes no arguments and sets no text, only fonts, after binding the views. Each
 * button notifies an optional IButtonClickCallback and then dismisses, and onCreateDialog removes
 * the window title.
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

public class DiscardPhotoDialogFragment extends DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The last two arguments ensure LayoutParams are inflated
		// properly.
		View rootView = inflater
			.inflate(R.layout.dialog_fragment_discard_photo, container, false);
		ButterKnife.bind(this, rootView);

		txtTitle.setTypeface(FontManager.get().gtMedium);
		txtMessage.setTypeface(FontManager.get().gtRegular);
		txtButtonYes.setTypeface(FontManager.get().gtRegular);
		txtButtonNo.setTypeface(FontManager.get().gtRegular);
		return rootView;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// request a window without the title
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Bind(R.id.txtTitle)
	TextView txtTitle;
	@Bind(R.id.txtMessage)
	TextView txtMessage;

	@Bind(R.id.txtButtonYes)
	TextView txtButtonYes;
	@Bind(R.id.txtButtonNo)
	TextView txtButtonNo;
	/**
	 * The callback, if set, runs before dismiss, and without one the button just closes the
	 * dialog.
	 */
	@OnClick(R.id.txtButtonYes)
	public void onPositiveButtonClicked() {
		if (buttonClickCallback != null) {
			buttonClickCallback.onPositiveButtonClicked();
		}
		dismiss();
	}
	@OnClick(R.id.txtButtonNo)
	public void onNegativeButtonClicked() {
		if (buttonClickCallback != null) {
			// The negative path passes false for showMessage.
			buttonClickCallback.onNegativeButtonClicked(false);
		}
		dismiss();
	}

	private IButtonClickCallback buttonClickCallback;

	/**
	 * Call this after creating the fragment and before the user presses a button. The field is not
	 * restored when the system recreates the fragment.
	 */
	public void setButtonClickCallback(IButtonClickCallback buttonClickCallback) {
		this.buttonClickCallback = buttonClickCallback;
	}
}
