/*
 * Asks the user to confirm deleting a bike whose name comes in through newInstance. onCreateView
 * applies fonts and puts the name into the delete_bike_message text. The yes and no buttons report
 * to an optional IButtonClickCallback and then close the dialog, and onCreateDialog removes the
 * title.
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

public class DeleteBikeDialogFragment extends DialogFragment {
	public static DeleteBikeDialogFragment newInstance(String bike) {
		DeleteBikeDialogFragment f = new DeleteBikeDialogFragment();
		Bundle args = new Bundle();
		args.putString("bike_name", bike);

		f.setArguments(args);
		return f;
	}

	/**
	 * The callback is held only in this field and not in the arguments, so a fragment recreated by
	 * the system has none until it is set again.
	 */
	public void setButtonClickCallback(IButtonClickCallback buttonClickCallback) {
		this.buttonClickCallback = buttonClickCallback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The last two arguments ensure LayoutParams are inflated
		// properly.
		View rootView = inflater
			.inflate(R.layout.dialog_fragment_delete_bike, container, false);
		ButterKnife.bind(this, rootView);

		txtTitle.setTypeface(FontManager.get().gtMedium);
		txtMessage.setTypeface(FontManager.get().gtRegular);
		txtButtonYes.setTypeface(FontManager.get().gtRegular);
		txtButtonNo.setTypeface(FontManager.get().gtRegular);
		// With no arguments the message is formatted with an empty name.
		String bike = "";
		if (getArguments() != null) {
			 bike = getArguments().getString("bike_name");
		}

		txtMessage.setText(getContext().getResources().getString(R.string.delete_bike_message, bike));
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
	 * Calls the callback first and dismisses afterwards, and dismisses even when no callback was
	 * set.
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
			// Passes false as the showMessage flag.
			buttonClickCallback.onNegativeButtonClicked(false);
		}
		dismiss();
	}

	private IButtonClickCallback buttonClickCallback;
}
