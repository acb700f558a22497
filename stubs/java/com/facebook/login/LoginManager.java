// Stand-in for the Facebook SDK's com.facebook.login.LoginManager: a plain sign-in service with no
// login screen. A login answers, on the main looper, through the callback registered on the
// CallbackManager with success: the AccessToken it gives becomes the current token. The token
// string is the value of the system property rennetix.facebook.user when it is set, else
// "rennetix-test-token". logOut clears the current token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

/**
 * Logs the user in and out. As with the real SDK, the result of a login is delivered through the
 * CallbackManager under the login request code; here the manager receives it straight away
 * instead of after a login activity returns.
 */
public class LoginManager {

    /**
     * Request code under which login results reach the CallbackManager (the SDK's own value).
     */
    static final int LOGIN_REQUEST_CODE = 0xface;

    /**
     * System property that names the stand-in user; its value becomes the token string.
     */
    static final String USER_PROPERTY = "rennetix.facebook.user";

    /**
     * Token string used when {@link #USER_PROPERTY} is not set.
     */
    static final String TEST_TOKEN = "rennetix-test-token";

    private static final String EXTRA_TOKEN = "com.facebook.login.token";

    private static LoginManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The manager that received the latest registerCallback; login results go to it.
     */
    private CallbackManagerImpl callbackManager;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Registers the callback that receives the login results delivered to callbackManager.
     */
    public void registerCallback(CallbackManager callbackManager,
                                 final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, "
                    + "please use the provided Factory.");
        }
        CallbackManagerImpl manager = (CallbackManagerImpl) callbackManager;
        manager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                return onLoginResult(resultCode, data, callback);
            }
        });
        this.callbackManager = manager;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn();
    }

    /**
     * Clears the current token.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Answers the login on the main looper with the stand-in user's token, through the manager
     * that the latest callback was registered on. Without a registered callback only the current
     * token is set.
     */
    private void logIn() {
        final Intent data = new Intent().putExtra(EXTRA_TOKEN, standInToken());
        final CallbackManagerImpl manager = callbackManager;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (manager == null || !manager.onActivityResult(LOGIN_REQUEST_CODE,
                        Activity.RESULT_OK, data)) {
                    AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra(EXTRA_TOKEN)));
                }
            }
        });
    }

    private boolean onLoginResult(int resultCode, Intent data,
                                  FacebookCallback<LoginResult> callback) {
        String token = data != null ? data.getStringExtra(EXTRA_TOKEN) : null;
        if (resultCode == Activity.RESULT_OK && token != null) {
            AccessToken accessToken = new AccessToken(token);
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        } else {
            callback.onCancel();
        }
        return true;
    }

    private static String standInToken() {
        String user = System.getProperty(USER_PROPERTY);
        return user != null && !user.trim().isEmpty() ? user.trim() : TEST_TOKEN;
    }
}
