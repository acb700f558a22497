/*
 * Shows a cancel-subscription survey dialog: onCreateView inflates the layout, binds the views and
 * applies the regular typeface. Pressing submit runs validate, which needs one of five radio
 * choices and a message under 255 characters. On success it opens the store's subscription page in
 * a browser and sends the choice and optional message as feedback through the app's API.
 * getSelectedOption feeds both the validation and the feedback payload.
 */
package com.rennetix.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.models.wrappers.FeedbackWrapper;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.FontManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnsubscribeDialogFragment extends DialogFragment {

    @Bind(R.id.txtCancelSubscription)
    TextView txtCancelSubscription;
    @Bind(R.id.txtDescription)
    TextView txtDescription;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.radio1)
    RadioButton radio1;
    @Bind(R.id.radio2)
    RadioButton radio2;
    @Bind(R.id.radio3)
    RadioButton radio3;
    @Bind(R.id.radio4)
    RadioButton radio4;
    @Bind(R.id.radio5)
    RadioButton radio5;
    @Bind(R.id.etMessage)
    EditText etMessage;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_unsubscribe, container, false);
        // Binding has to come before initFonts, since that method dereferences the bound fields.
        ButterKnife.bind(this, view);
        initFonts();
        return view;
    }

    private void initFonts() {
        txtCancelSubscription.setTypeface(FontManager.get().gtRegular);
        txtDescription.setTypeface(FontManager.get().gtRegular);
        radio1.setTypeface(FontManager.get().gtRegular);
        radio2.setTypeface(FontManager.get().gtRegular);
        radio3.setTypeface(FontManager.get().gtRegular);
        radio4.setTypeface(FontManager.get().gtRegular);
        radio5.setTypeface(FontManager.get().gtRegular);
        etMessage.setTypeface(FontManager.get().gtRegular);
        btnSubmit.setTypeface(FontManager.get().gtRegular);
    }

    @OnClick(R.id.btnSubmit)
    public void submit() {
        if (validate()) {
            // The browser opens before the feedback request is queued, and the request runs
            // asynchronously, so the user leaves the dialog without waiting on the network.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
            startActivity(browserIntent);
            //send feedback
            FeedbackWrapper wrapper = new FeedbackWrapper();
            wrapper.setChoiceId(getSelectedOption());
            // An empty message is left unset rather than sent as an empty string.
            if (etMessage.getText().toString().length() > 0) {
                wrapper.setMessage(etMessage.getText().toString());
            }
            // Both callbacks are empty, so the outcome of the feedback call, including a failure,
            // is ignored.
            RenneTix.get().getApi().sendFeedback(wrapper).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {

                }
            });
        }
    }

    private boolean validate() {
        boolean valid = false;

        // Checks run in order, so a missing choice is reported even when the message is also too
        // long, and only one toast shows. Example: with radio2 checked and a 255-character message
        // the second branch fires, while at 254 characters the input passes.
        if (getSelectedOption() == -1) {
            AlertUtils.shortToast(R.string.err_option_not_selected);
        } else if (etMessage.getText().toString().length() >= 255) {
            AlertUtils.shortToast(R.string.err_max_message);
        } else {
            valid = true;
        }

        return valid;
    }

    private int getSelectedOption() {
        int radioId = radioGroup.getCheckedRadioButtonId();
        int option = -1;
        // Radios 1 to 4 map to choice ids 1 to 4 and radio5 maps to 0. When nothing is checked,
        // getCheckedRadioButtonId returns -1, which stays as the "no choice" marker that validate
        // rejects.
        switch (radioId) {
            case R.id.radio1:
                option = 1;
                break;
            case R.id.radio2:
                option = 2;
                break;
            case R.id.radio3:
                option = 3;
                break;
            case R.id.radio4:
                option = 4;
                break;
            case R.id.radio5:
                option = 0;
                break;
        }

        return option;
    }

}
