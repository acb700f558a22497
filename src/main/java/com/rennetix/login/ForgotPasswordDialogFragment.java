/*
 * Asks for an email address in a dialog and sends it to the server's forgot-password endpoint.
 * onCreateView inflates the layout through data binding, sets the theme on it, and then binds the
 * ButterKnife fields and click handlers on the same root view. recover checks the input locally,
 * enqueues the request and reports the outcome with a toast, closing the dialog only on success.
 */
package com.rennetix.login;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.databinding.DialogFragmentForgotPasswordBinding;
import com.rennetix.models.v2.response.MessageResponse;
import com.rennetix.models.wrappers.EmailWrapper;
import com.rennetix.models.wrappers.ErrorWrapper;
import com.rennetix.pro.Theme;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.ErrorUtils;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.RetrofitUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordDialogFragment extends DialogFragment{

    private Activity activity;
    private View view;

    @Bind(R.id.lblForgotPassword)
    TextView lblForgotPassword;

    @Bind(R.id.etEmail)
    EditText etEmail;

    @Bind(R.id.btnRecover)
    Button btnRecover;

    @Bind(R.id.btnCancel)
    Button btnCancel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be in place before the dialog itself is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        DialogFragmentForgotPasswordBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_forgot_password, container, false);

        view = binding.getRoot();

        binding.setTheme(Theme.get());

        // Runs after data binding on the same root, so both refer to the same views.
        ButterKnife.bind(this, view);

        lblForgotPassword.setTypeface(FontManager.get().gtRegular);
        etEmail.setTypeface(FontManager.get().gtRegular);
        btnRecover.setTypeface(FontManager.get().gtRegular);
        btnCancel.setTypeface(FontManager.get().gtRegular);

        return view;
    }

    @OnClick(R.id.btnCancel)
    public void cancel(){
        dismiss();
    }

    @OnClick(R.id.btnRecover)
    public void recover(){
        if(validate()){
            EmailWrapper wrapper = new EmailWrapper();
            wrapper.setEmail(etEmail.getText().toString());

            // The request runs in the background, and Retrofit delivers the callbacks on the main
            // thread, so they can show toasts and dismiss the dialog directly.
            Call<MessageResponse> call = RenneTix.get().getApi().forgotPassword(wrapper);
            call.enqueue(new Callback<MessageResponse>() {
                @Override
                public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                    if(RetrofitUtils.checkResponse(response)){
                        AlertUtils.shortToast(R.string.forgot_password_submitted);
                        // dismissAllowingStateLoss avoids the exception dismiss would throw if the
                        // reply arrives after the dialog's state has been saved.
                        dismissAllowingStateLoss();
                    }else{
                        // A reply that fails the check shows the server's own error message and
                        // leaves the dialog open.
                        ErrorWrapper error = ErrorUtils.parseError(response);
                        AlertUtils.shortToast(error.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<MessageResponse> call, Throwable t) {
                    // Network or conversion failures get a generic message and also leave the
                    // dialog open for a retry.
                    AlertUtils.shortToast(R.string.err_generic);
                }
            });
        }
    }

    /**
     * Checks for emptiness first so a blank field gets its own message; for example "name@" passes
     * the first check and fails the pattern.
     */
    private boolean validate(){
        String email = etEmail.getText().toString();
        if(TextUtils.isEmpty(email)){
            AlertUtils.longToast(R.string.validation_err_empty_field);
            return false;
        }
        if(!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()){
            AlertUtils.longToast(R.string.validation_err_invalid_email);
            return false;
        }
        return true;
    }
}
