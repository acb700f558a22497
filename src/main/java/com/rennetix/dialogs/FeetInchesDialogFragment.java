/*
 * Shows a feet-and-inches picker as a dialog with no window title and reports the chosen height,
 * converted to centimetres, through an IEditTextDialogCallback. onCreate keeps the host activity.
 * onCreateView uses that activity to load the feet and inches label arrays that the two spinners
 * index into. When OK is clicked, ok() reads both selections, parses them into numbers, hands the
 * converted value to the callback and closes the dialog.
 */
package com.rennetix.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetix.R;
import com.rennetix.interfaces.IEditTextDialogCallback;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.MetricUtils;

public class FeetInchesDialogFragment extends DialogFragment {

    /**
     * Set in onCreate, which runs before onCreateView, so the resource lookups there can rely on
     * it.
     */
    private Activity activity;
    private IEditTextDialogCallback buttonClickCallback;
    /**
     * Filled from arr_feet and arr_inches. ok() indexes them by spinner position, so each array
     * must line up entry for entry with its spinner's items.
     */
    private String[] arrFeet, arrInches;

    @Bind(R.id.txtTitle) TextView txtTitle;
    @Bind(R.id.spinFeet) Spinner spinFeet;
    @Bind(R.id.spinInches) Spinner spinInches;
    @Bind(R.id.txtOk) TextView txtOk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the window's own title bar because the layout has its own txtTitle. requestFeature
        // has to come before the content is set, which is why it runs here and not in
        // onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_feet_inches, container, false);
        ButterKnife.bind(this, view);

        this.arrFeet = activity.getResources().getStringArray(R.array.arr_feet);
        this.arrInches = activity.getResources().getStringArray(R.array.arr_inches);

        this.txtTitle.setTypeface(FontManager.get().gtMedium);
        this.txtOk.setTypeface(FontManager.get().gtRegular);

        return view;
    }

    @OnClick(R.id.txtOk)
    public void ok() {
        // Example: the entry "5'" becomes "5" and then 5, and "11\"" becomes 11. Any other
        // non-digit character left in an entry makes parseInt throw NumberFormatException.
        String feetStr = arrFeet[spinFeet.getSelectedItemPosition()];
        String inchesStr = arrInches[spinInches.getSelectedItemPosition()];
        // Strip the unit marks before parsing
        int feet = Integer.parseInt(feetStr.replace("'", ""));
        int inches = Integer.parseInt(inchesStr.replace("\"", ""));

        // The height goes to the caller in centimetres, as text, like EditMetricDialogFragment's.
        // setButtonClickCallback must have been called first; unlike the other dialogs, there is
        // no null check here.
        this.buttonClickCallback.onPositiveButtonClicked(String.valueOf(MetricUtils.feetInchesToCm(feet, inches)));
        dismiss();
    }

    public void setButtonClickCallback(IEditTextDialogCallback buttonClickCallback) {
        this.buttonClickCallback = buttonClickCallback;
    }
}
