/*
 * Shows a title-less, themed dialog that collects an email and password, checks them locally and
 * sends them to the API's login endpoint. A complete reply stores the user and token, notifies the
 * optional callback and the event bus, hides the keyboard and closes the dialog. An
 * unauthenticated reply fetches a token and runs login again from the start. Other replies and
 * network failures only show a toast and leave the dialog open. Views are bound in onCreateView,
 * so login and validate depend on that having run.
 */
package com.rennetix.login;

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
import com.rennetix.databinding.DialogFragmentLoginBinding;
import com.rennetix.interfaces.TokenReceivedCallback;
import com.rennetix.interfaces.UserLoggedIn;
import com.rennetix.models.wrappers.ErrorWrapper;
import com.rennetix.models.wrappers.LoginRegisterWrapper;
import com.rennetix.models.wrappers.LoginWrapper;
import com.rennetix.networking.TokenHandler;
import com.rennetix.pro.Theme;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.ErrorUtils;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.RetrofitUtils;
import com.rennetix.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginDialogFragment extends DialogFragment {

    @Bind(R.id.lblLogin)
    TextView lblLogin;
    @Bind(R.id.etEmail)
    EditText etEmail;
    @Bind(R.id.etPassword)
    EditText etPassword;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    @Bind(R.id.btnCancel)
    Button btnCancel;
    @Bind(R.id.txtForgotPassword)
    TextView txtForgotPassword;
    /**
     * This field is optional. Every use checks it for null, so the dialog still works without a
     * listener, but the caller is then told nothing.
     */
    private ILoginCallback loginCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog window is created, for the no-title style
        // and dialog theme to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the DialogFragment adds the returned root to its window
        // itself.
        DialogFragmentLoginBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_login, container, false);
        View view = binding.getRoot();
        binding.setTheme(Theme.get());
        // Binding must happen before the typeface calls below, since the annotated fields are null
        // until ButterKnife fills them.
        ButterKnife.bind(this, view);

        lblLogin.setTypeface(FontManager.get().gtRegular);
        etEmail.setTypeface(FontManager.get().gtRegular);
        etPassword.setTypeface(FontManager.get().gtRegular);
        btnLogin.setTypeface(FontManager.get().gtRegular);
        btnCancel.setTypeface(FontManager.get().gtRegular);
        txtForgotPassword.setTypeface(FontManager.get().gtRegular);

        return view;
    }

    @OnClick(R.id.btnLogin)
    public void login() {
        // When validate fails it has already shown a toast, so nothing else happens here.
        if (validate()) {
            LoginWrapper wrapper = new LoginWrapper();
            // The raw field text is sent without trimming. validate only guarantees it is
            // non-empty and matches the email pattern.
            wrapper.setEmail(etEmail.getText().toString());
            wrapper.setPassword(etPassword.getText().toString());
            Call<LoginRegisterWrapper> call = RenneTix.get().getApi().login(wrapper);
            call.enqueue(new Callback<LoginRegisterWrapper>() {
                @Override
                public void onResponse(Call<LoginRegisterWrapper> call, Response<LoginRegisterWrapper> response) {
                    // After a new token arrives, login() runs again from scratch, re-reading and
                    // re-validating the fields. onFailure is empty, so a failed token fetch leaves
                    // the dialog open with no message.
                    if (RetrofitUtils.isUnauthenticated(response)) {
                        TokenHandler.getToken(new TokenReceivedCallback() {
                            @Override
                            public void onSuccess() {
                                login();
                            }

                            @Override
                            public void onFailure() {
                            }
                        }, false);
                    } else if (RetrofitUtils.checkResponse(response)) {
                        // A successful status alone is not accepted. A reply without a user or
                        // with an empty token shows the generic error and keeps the dialog open.
                        if (response.body().getUser() == null || TextUtils.isEmpty(response.body().getToken())) {
                            AlertUtils.shortToast(R.string.err_generic);
                            return;
                        }

                        // The user and token are saved before the callback and the bus event, so
                        // listeners reacting to either see the logged-in state.
                        DataSingleton.get().storeUser(response.body().getUser());
                        TokenHandler.onTokenReceived(response.body().getToken(), false);
                        if (loginCallback != null) {
                            loginCallback.loginSuccess();
                        }

                        RenneTix.bus.post(new UserLoggedIn());
                        Utils.hideSoftKeyboard(getContext(), etPassword);
                        // The reply can arrive after the host has saved its state. dismiss() would
                        // throw in that case, but this variant does not.
                        dismissAllowingStateLoss();
                    } else {
                        // For any other status, the server's error body is parsed and its message
                        // is shown.
                        ErrorWrapper error = ErrorUtils.parseError(response);
                        AlertUtils.shortToast(error.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<LoginRegisterWrapper> call, Throwable t) {
                    // Transport failures, such as no connection or an unparseable body, all map to
                    // the same generic message.
                    AlertUtils.shortToast(R.string.err_generic);
                }
            });
        }
    }

    @OnClick(R.id.btnCancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.txtForgotPassword)
    public void forgotPassword() {
        // This only forwards the tap. The dialog stays open, and without a callback the tap does
        // nothing.
        if (loginCallback != null) {
            loginCallback.forgotPassword();
        }
    }

    private boolean validate() {
        boolean valid = false;
        if (etEmail.getText().toString().isEmpty() || etPassword.getText().toString().isEmpty()) {
            AlertUtils.shortToast(R.string.err_enter_data);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
            AlertUtils.shortToast(R.string.err_invalid_email);
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * The callback can be set or replaced at any time, because it is read only when a tap or a
     * reply is handled.
     */
    public void setLoginCallback(ILoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }
}
