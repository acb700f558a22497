/*
 * Shows a dialog with a title, one editable text field and two or three buttons, and reports the
 * pressed button to a callback supplied by the caller. Callers build it with a newInstance
 * factory, which stores the labels and starting text in the arguments bundle, and register the
 * callback with setDialogCallback before showing it. onCreateView reads the bundle back into the
 * views. Each button handler notifies the callback and then dismisses, and dismissing first hides
 * the soft keyboard.
 */
package com.rennetix.profile.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetix.R;
import com.rennetix.interfaces.IEditTextDialogCallback;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.Utils;

/**
 * This dialog is used to fill a string value.
 *
 * The result is delivered through the {@link IEditTextDialogCallback}
 * set with setDialogCallback.
 */

public class EditTextDialogFragment extends DialogFragment {

    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.etValue)
    AppCompatEditText etValue;
    @Bind(R.id.txtButtonPositive)
    TextView txtButtonPositive;
    @Bind(R.id.txtButtonNeutral)
    TextView txtButtonNeutral;
    @Bind(R.id.txtButtonNegative)
    TextView txtButtonNegative;

    /**
     * Held only in memory, not in the arguments, so a fragment the system recreates after a
     * configuration change starts with it null, and its buttons then only dismiss.
     */
    private IEditTextDialogCallback dialogCallback;

    /**
     * Variant with no neutral label, so onCreateView leaves the neutral button at its layout
     * visibility.
     */
    public static EditTextDialogFragment newInstance(String title, String value, String btnPosName, String btnNegName) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("value", value);
        args.putString("button_positive", btnPosName);
        args.putString("button_negative", btnNegName);
        EditTextDialogFragment fragment = new EditTextDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static EditTextDialogFragment newInstance(String title, String value, String btnPosName, String btnNeutralName, String btnNegName) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("value", value);
        args.putString("button_positive", btnPosName);
        args.putString("button_neutral", btnNeutralName);
        args.putString("button_negative", btnNegName);
        EditTextDialogFragment fragment = new EditTextDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setDialogCallback(IEditTextDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog's own title area, because the title is shown by txtTitle inside the
        // layout.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_edit_text, container, false);
        // Must run before the typeface calls below, because the annotated fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this, rootView);

        txtTitle.setTypeface(FontManager.get().gtRegular);
        etValue.setTypeface(FontManager.get().gtRegular);
        txtButtonPositive.setTypeface(FontManager.get().gtRegular);
        txtButtonNeutral.setTypeface(FontManager.get().gtRegular);
        txtButtonNegative.setTypeface(FontManager.get().gtRegular);

        // Without arguments the views keep their layout text.
        if (getArguments() != null) {
            txtTitle.setText(getArguments().getString("title"));
            etValue.setText(getArguments().getString("value"));
            txtButtonPositive.setText(getArguments().getString("button_positive"));
            txtButtonNegative.setText(getArguments().getString("button_negative"));

            String neutralButtonText = getArguments().getString("button_neutral");
            // The button is made visible only for a non-empty label, so a null label from the
            // four-argument factory leaves it untouched.
            if (!TextUtils.isEmpty(neutralButtonText)) {
                txtButtonNeutral.setVisibility(View.VISIBLE);
                txtButtonNeutral.setText(neutralButtonText);
            }
        }

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must come before the dialog receives its content view, which
        // DialogFragment sets only after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void dismiss() {
        // Runs for every button, since each handler ends by calling dismiss.
        Utils.hideSoftKeyboard(getContext(), etValue);
        super.dismiss();
    }

    @OnClick(R.id.txtButtonPositive)
    public void onPositiveButtonClicked() {
        // The emptiness check uses the trimmed text, so whitespace-only input never reaches the
        // callback.
        if (dialogCallback != null && !TextUtils.isEmpty(etValue.getText().toString().trim())) {
            // The callback gets the trimmed text, e.g. "  Road bike " arrives as "Road bike", and
            // it runs before the dialog is dismissed.
            dialogCallback.onPositiveButtonClicked(etValue.getText().toString().trim());
        }

        dismiss();
    }

    @OnClick(R.id.txtButtonNeutral)
    public void onNeutralButtonClicked() {
        if (dialogCallback != null) {
            dialogCallback.onNeutralButtonClicked();
        }

        dismiss();
    }

    @OnClick(R.id.txtButtonNegative)
    public void onNegativeButtonClicked() {
        if (dialogCallback != null) {
            dialogCallback.onNegativeButtonClicked();
        }

        dismiss();
    }
}
