/*
 * Shows a title-less, themed chooser dialog offering registration, Facebook login and email login.
 * Each button only forwards the tap to the optional ILoginRegisterCallback. The dialog never
 * dismisses itself here, so the callback owner decides what to open and when to close it.
 */
package com.rennetix.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetix.R;
import com.rennetix.databinding.DialogFragmentLoginRegisterBinding;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FontManager;

public class LoginRegisterDialogFragment extends DialogFragment {
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.btnRegister)
    Button btnRegister;
    @Bind(R.id.btnFacebook)
    Button btnFacebook;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    /**
     * When this is null, every button tap is ignored without feedback.
     */
    private ILoginRegisterCallback callback;
    /**
     * Holds the root view created in onCreateView. Nothing else in this class reads it.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        DialogFragmentLoginRegisterBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_login_register, container, false);
        view = binding.getRoot();
        binding.setTheme(Theme.get());
        // This runs before the typeface calls below, which need the bound fields to be non-null.
        ButterKnife.bind(this, view);

        txtTitle.setTypeface(FontManager.get().gtRegular);
        btnRegister.setTypeface(FontManager.get().gtRegular);
        btnFacebook.setTypeface(FontManager.get().gtRegular);
        btnLogin.setTypeface(FontManager.get().gtRegular);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // belongs in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog);
    }

    @OnClick(R.id.btnRegister)
    public void register() {
        // The null check means register, facebook and login are safe to tap before setCallback is
        // called.
        if (callback != null) {
            callback.onRegisterClicked();
        }
    }

    @OnClick(R.id.btnFacebook)
    public void facebook() {
        if (callback != null) {
            callback.onFacebookLoginClicked();
        }
    }

    @OnClick(R.id.btnLogin)
    public void login() {
        if (callback != null) {
            callback.onLoginClicked();
        }
    }

    public void setCallback(ILoginRegisterCallback callback) {
        this.callback = callback;
    }
}
