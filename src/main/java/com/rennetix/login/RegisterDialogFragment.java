/*
 * Shows a title-less, themed dialog that collects an email, a password and a confirmation,
 * validates them and sends the first two to the API's register endpoint. A complete reply stores
 * the user and token, confirms with a toast, notifies the optional callback and the event bus,
 * records an analytics event, hides the keyboard and closes. An unauthenticated reply fetches a
 * token and retries with the same strings. Failed token fetches, error replies and network
 * failures show a toast and keep the dialog open.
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
import com.rennetix.databinding.DialogFragmentRegisterBinding;
import com.rennetix.interfaces.TokenReceivedCallback;
import com.rennetix.interfaces.UserLoggedIn;
import com.rennetix.models.wrappers.ErrorWrapper;
import com.rennetix.models.wrappers.LoginRegisterWrapper;
import com.rennetix.models.wrappers.RegisterWrapper;
import com.rennetix.networking.TokenHandler;
import com.rennetix.pro.Theme;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.ErrorUtils;
import com.rennetix.utils.FabricUtils;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.RetrofitUtils;
import com.rennetix.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterDialogFragment extends DialogFragment {
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.etEmail)
    EditText etEmail;
    @Bind(R.id.etPassword)
    EditText etPassword;
    @Bind(R.id.etConfirmPassword)
    EditText etConfirmPassword;
    @Bind(R.id.btnRegister)
    Button btnRegister;
    @Bind(R.id.btnCancel)
    Button btnCancel;
    /**
     * This is optional and checked for null before use. It is only told about a successful
     * registration.
     */
    private IRegisterCallback registerCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        DialogFragmentRegisterBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_register, container, false);
        View view = binding.getRoot();
        binding.setTheme(Theme.get());
        ButterKnife.bind(this, view);

        txtTitle.setTypeface(FontManager.get().gtRegular);
        etEmail.setTypeface(FontManager.get().gtRegular);
        etPassword.setTypeface(FontManager.get().gtRegular);
        etConfirmPassword.setTypeface(FontManager.get().gtRegular);
        btnRegister.setTypeface(FontManager.get().gtRegular);
        btnCancel.setTypeface(FontManager.get().gtRegular);

        return view;
    }

    @OnClick(R.id.btnRegister)
    public void register() {
        // The request is sent only if all local checks pass. validate has already shown a toast
        // otherwise.
        if (validate()) {
            // The text is read once here and captured, so later retries send these exact values
            // even if the fields are edited meanwhile.
            register(etEmail.getText().toString(), etPassword.getText().toString());
        }
    }

    @OnClick(R.id.btnCancel)
    public void cancel() {
        dismiss();
    }

    /**
     * This overload skips validate. Any caller passing its own values must ensure they meet the
     * same rules.
     */
    public void register(final String email, final String password) {
        RegisterWrapper registerWrapper = new RegisterWrapper();
        registerWrapper.setEmail(email);
        registerWrapper.setPassword(password);
        Call<LoginRegisterWrapper> call = RenneTix.get().getApi().register(registerWrapper);
        call.enqueue(new Callback<LoginRegisterWrapper>() {
            @Override
            public void onResponse(Call<LoginRegisterWrapper> call, Response<LoginRegisterWrapper> response) {
                // On an unauthenticated reply, a token is fetched and this method calls itself
                // with the captured email and password. Unlike login, the values are not re-read
                // or re-validated.
                if (RetrofitUtils.isUnauthenticated(response)) {
                    TokenHandler.getToken(new TokenReceivedCallback() {
                        @Override
                        public void onSuccess() {
                            register(email, password);
                        }

                        @Override
                        public void onFailure() {
                            AlertUtils.shortToast(R.string.err_generic);
                        }
                    }, false);
                } else if (RetrofitUtils.checkResponse(response)) {
                    // A successful status with a missing user or an empty token is treated as a
                    // generic error and the dialog stays open.
                    if (response.body().getUser() == null || TextUtils.isEmpty(response.body().getToken())) {
                        AlertUtils.shortToast(R.string.err_generic);
                        return;
                    }

                    // The user and token are stored before anyone is notified, so the callback and
                    // bus subscribers see a logged-in state.
                    DataSingleton.get().storeUser(response.body().getUser());
                    TokenHandler.onTokenReceived(response.body().getToken(), false);
                    AlertUtils.longToast(R.string.user_registered);
                    if (registerCallback != null) {
                        registerCallback.registrationSuccess();
                    }

                    RenneTix.bus.post(new UserLoggedIn());
                    // The analytics event is sent only on this fully successful path, after the
                    // user and token have been stored.
                    FabricUtils.sendRegistrationEvent();
                    Utils.hideSoftKeyboard(getContext(), etPassword);
                    // This variant is used because the reply may arrive after the host saved its
                    // state, where plain dismiss() would throw.
                    dismissAllowingStateLoss();
                } else {
                    // For any other status, the server's error body is parsed and its message is
                    // shown.
                    ErrorWrapper error = ErrorUtils.parseError(response);
                    AlertUtils.shortToast(error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<LoginRegisterWrapper> call, Throwable t) {
                AlertUtils.shortToast(R.string.err_generic);
            }
        });
    }

    public boolean validate() {
        boolean valid = false;
        String email = etEmail.getText().toString();
        String password = etPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            AlertUtils.longToast(R.string.validation_err_empty_field);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            AlertUtils.longToast(R.string.validation_err_invalid_email);
        } else if (password.length() < 6) {
            AlertUtils.longToast(R.string.validation_err_invalid_password);
        } else if (!password.equals(confirmPassword)) {
            AlertUtils.longToast(R.string.validation_err_password_mismatch);
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * The callback is read only when a registration succeeds, so it can be set any time before the
     * reply arrives.
     */
    public void setRegisterCallback(IRegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }
}
