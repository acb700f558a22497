/*
 * Edits a weight or height in a dialog and reports the result through IEditTextDialogCallback.
 * newInstance stores the title, value, type and button labels as arguments. onCreateView picks a
 * layout from the type and the centimetre setting, either one numeric field or feet plus inches,
 * and fills it from the stored value. The positive button parses the input, converts it back
 * through MetricUtils and passes the result as a string. Both buttons end in the overridden
 * dismiss, which hides the keyboard first.
 */
package com.rennetix.profile.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetix.R;
import com.rennetix.interfaces.IEditTextDialogCallback;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.MetricUtils;
import com.rennetix.utils.MinMaxInputFilter;
import com.rennetix.utils.Utils;

public class EditMetricDialogFragment extends DialogFragment {

    /**
     * Values for the "type" argument; any other value leaves both input groups as the layout
     * defines them.
     */
    public static final int TYPE_WEIGHT = 0;
    public static final int TYPE_HEIGHT = 1;

    private IEditTextDialogCallback dialogCallback;
    /**
     * Starts at 0, which equals TYPE_WEIGHT, so without arguments the positive button takes the
     * weight path.
     */
    private int type;

    @Bind(R.id.txtTitle)TextView txtTitle;
    @Bind(R.id.relHeightImperial)RelativeLayout relHeightImperial;
    @Bind(R.id.relSingleMetric)RelativeLayout relSingleMetric;
    @Bind(R.id.etFeet)AppCompatEditText etFeet;
    @Bind(R.id.txtFeet)TextView txtFeet;
    @Bind(R.id.etInches)AppCompatEditText etInches;
    @Bind(R.id.txtInches)TextView txtInches;
    @Bind(R.id.etValue)AppCompatEditText etValue;
    @Bind(R.id.txtMetric)TextView txtMetric;
    @Bind(R.id.txtButtonPositive)TextView txtButtonPositive;
    @Bind(R.id.txtButtonNegative)TextView txtButtonNegative;

    /**
     * The value is the stored quantity; onCreateView converts it for display, and the positive
     * button converts entered numbers back before reporting.
     */
    public static EditMetricDialogFragment newInstance(String title, float value, int type, String buttonPositive, String buttonNegative) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putFloat("value", value);
        args.putInt("type", type);
        args.putString("button_positive", buttonPositive);
        args.putString("button_negative", buttonNegative);
        EditMetricDialogFragment dialog = new EditMetricDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    public void setDialogCallback(IEditTextDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dialog_fragment_edit_metric, container, false);
        ButterKnife.bind(this, rootView);

        txtTitle.setTypeface(FontManager.get().gtRegular);
        etFeet.setTypeface(FontManager.get().gtRegular);
        txtFeet.setTypeface(FontManager.get().gtRegular);
        etInches.setTypeface(FontManager.get().gtRegular);
        txtInches.setTypeface(FontManager.get().gtRegular);
        etValue.setTypeface(FontManager.get().gtRegular);
        txtMetric.setTypeface(FontManager.get().gtRegular);
        txtButtonPositive.setTypeface(FontManager.get().gtRegular);
        txtButtonNegative.setTypeface(FontManager.get().gtRegular);

        // The feet input is filtered with bounds 0 and 8 and the inches input with bounds 0 and
        // 11. The inches bound stays below 12, so feet and inches recombine without a carry.
        etFeet.setFilters(new InputFilter[]{ new MinMaxInputFilter(0, 8)});
        etInches.setFilters(new InputFilter[]{ new MinMaxInputFilter(0, 11)});

        // Without arguments nothing is filled in and the keyboard is not forced open.
        if (getArguments() != null) {
            txtTitle.setText(getArguments().getString("title"));
            txtButtonPositive.setText(getArguments().getString("button_positive"));
            txtButtonNegative.setText(getArguments().getString("button_negative"));
            float value = getArguments().getFloat("value");
            type = getArguments().getInt("type");

            if (type == TYPE_WEIGHT) {
                relHeightImperial.setVisibility(View.GONE);
                relSingleMetric.setVisibility(View.VISIBLE);
                txtMetric.setText(MetricUtils.getWeightUnitSymbol());
                etValue.setText(String.valueOf(MetricUtils.getWeightValue(value)));
                // Puts the cursor after the prefilled text so typing appends rather than inserts
                // at the start.
                etValue.setSelection(etValue.getText().length());
                etValue.requestFocus();
            } else if (type == TYPE_HEIGHT) {
                // Height is shown as one centimetre field when the stored unit setting is
                // centimetres, otherwise as separate feet and inches fields.
                if (DataSingleton.get().isCentimeters()) {
                    relHeightImperial.setVisibility(View.GONE);
                    relSingleMetric.setVisibility(View.VISIBLE);
                    txtMetric.setText(MetricUtils.getHeightUnitSymbol());
                    etValue.setText(String.valueOf(MetricUtils.getHeightValue(value)));
                    etValue.setSelection(etValue.getText().length());
                    etValue.requestFocus();
                } else {
                    relHeightImperial.setVisibility(View.VISIBLE);
                    relSingleMetric.setVisibility(View.GONE);
                    // The converted height is treated as total inches: 70 gives feet 70 / 12 = 5
                    // and inches 70 % 12 = 10.
                    int height = MetricUtils.getHeightValue(value);
                    int feet = height / 12;
                    int inches = height % 12;
                    etInches.setText(String.valueOf(inches));
                    etFeet.setText(String.valueOf(feet));
                    etFeet.setSelection(etFeet.getText().length());
                    etFeet.requestFocus();
                }
            }

            // Runs for every type, after focus has been placed on the field to edit.
            Utils.showSoftKeyboardForced(getContext());
        }

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    /**
     * Both buttons end here, so the keyboard is hidden whichever one closes the dialog; it uses
     * etValue, so this must run while the views are bound.
     */
    @Override
    public void dismiss() {
        Utils.hideSoftKeyboard(getContext(), etValue);
        super.dismiss();
    }

    /**
     * The callback receives a string: the weight converted to kilograms, or the height in
     * centimetres as an integer.
     */
    @OnClick(R.id.txtButtonPositive)
    public void onPositiveButtonClicked() {
        if (dialogCallback != null) {
            try {
                if (type == TYPE_WEIGHT) {
                    int weight = Integer.parseInt(etValue.getText().toString());
                    float weightInKg = MetricUtils.getWeightInKg(weight);
                    dialogCallback.onPositiveButtonClicked(String.valueOf(weightInKg));
                } else if (type == TYPE_HEIGHT) {
                    if (DataSingleton.get().isCentimeters()) {
                        int height = Integer.parseInt(etValue.getText().toString());
                        int heightInCm = MetricUtils.getHeightInCentimeters(height);
                        dialogCallback.onPositiveButtonClicked(String.valueOf(heightInCm));
                    } else {
                        // Both fields are parsed separately; an empty field throws and leaves the
                        // dialog open.
                        int feet = Integer.parseInt(etFeet.getText().toString());
                        int inches = Integer.parseInt(etInches.getText().toString());
                        // Recombines the two fields into total inches, the reverse of the split in
                        // onCreateView: 5 feet 10 inches gives 5 * 12 + 10 = 70.
                        int height = (feet * 12) + inches;
                        int heightInCm = MetricUtils.getHeightInCentimeters(height);
                        dialogCallback.onPositiveButtonClicked(String.valueOf(heightInCm));
                    }
                }
            } catch (Exception e) {
                return;
            }
        }

        // Reached after a successful report, or straight away when no callback is set.
        dismiss();
    }

    @OnClick(R.id.txtButtonNegative)
    public void onNegativeButtonClicked() {
        // Notifies the callback, if one is set, before closing.
        if (dialogCallback != null) {
            dialogCallback.onNegativeButtonClicked();
        }
        dismiss();
    }
}
