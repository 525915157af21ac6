/*
 * Signs the user in on the login screen by one of two paths. The Google path launches a sign-in
 * intent with request code 1000. When it is handed the resulting Task, it stores the account id,
 * nickname and photo in AppPrefs without contacting the server. The Facebook path reads the
 * current profile and token, saves the open id at once, then sends an OAuth login request. Success
 * stores the returned user and closes the screen, and any failure clears the saved open id and
 * logs out of Facebook. The three fields carry profile data from the sign-in step into the
 * asynchronous server callbacks.
 */
package com.garmedor.translate.billing;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.garmedor.translate.mvp.BasePresenter;
import com.garmedor.translate.service.trans.MovieBaseResponse;
import com.garmedor.translate.service.trans.MovieBeanObserver;
import com.garmedor.translate.service.trans.TransServiceImpl;
import com.garmedor.translate.service.trans.model.LoginUser;
import com.garmedor.translate.service.trans.request.OAuthLoginRequest;
import com.garmedor.translate.user.UserSessionManager;
import com.zk.libthirdsdk.utils.AppPrefs;

import language.translate.stylish.text.R;

import org.jetbrains.annotations.NotNull;

import app.popup.Logger;
import app.popup.ToastUtils;

class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Profile data from the latest sign-in. The Facebook success callback reads photoUrl and
     * displayName after the request returns, so they must be assigned before oAuthLogin is called.
     */
    private String displayName;
    private String photoUrl;
    private String userId;

    public LoginPresenter(LoginView view) {
        super(view);
    }

    public void startGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .requestProfile()
                .build();

        // Build a GoogleSignIn Client with the options specified by gso.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);

        // The result comes back to the activity under request code 1000, so whatever routes it to
        // handleGoogleSignInResult must match that code.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // 登录请求码
        getActivity().startActivityForResult(signInIntent, 1000);
    }

    public void handleGoogleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when sign-in failed; that case only logs, shows an
            // error toast and stores nothing.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                this.displayName = account.getDisplayName();
                this.userId = account.getId();

                // The portrait is written only when the account has a photo, so a previously saved
                // portrait stays otherwise; the nickname below is likewise skipped when empty.
                Uri photoUri = account.getPhotoUrl();
                if (photoUri != null) {
                    this.photoUrl = photoUri.toString();
                    AppPrefs.putString2(getActivity(), AppPrefs.userPortraitKey, photoUrl);
                }
                // Unlike the Facebook path, the open id is saved here with no server round trip,
                // and a non-empty open id is what VipActivity treats as signed in.
                AppPrefs.putString2(getActivity(), AppPrefs.userOpenIdKey, userId);

                if (!TextUtils.isEmpty(displayName)) {
                    AppPrefs.putString2(getActivity(), AppPrefs.userNicknameKey, displayName);
                }
                // The token slot is filled with a fixed mask rather than the real id token.
                Logger.logDebug(String.format("signInResult id(%s), token(%s), name(%s), DisplayName(%s), email(%s), PhotoUrl(%s)", account.getId(),
                        "***", account.getDisplayName(), account.getDisplayName(), account.getEmail(), account.getPhotoUrl()
                ));
            }

        } catch (ApiException e) {
            Logger.logError("signInResult:failed code=" + e.getStatusCode() + ", error:" + e.getMessage());
            ToastUtils.showShortToast(getActivity().getString(R.string.text_login_auth_error_tip));
        }
    }

    public void loginWithFacebook() {
        Profile.fetchProfileForCurrentAccessToken();
        Profile currentProfile = Profile.getCurrentProfile();
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        // Both the profile and the access token must be present; with either one missing, only a
        // debug line is logged and no login request is sent.
        if ((currentProfile != null) & (currentAccessToken != null)) {
            String id = currentProfile.getId();
            String name = currentProfile.getName();

            Uri iconUri = currentProfile.getProfilePictureUri(512, 512);

            this.userId = id;
            this.photoUrl = iconUri.toString();
            this.displayName = name;

            // Saved before the server call, so the user counts as signed in while the request
            // runs; both failure callbacks reset it to an empty string.
            AppPrefs.putString2(getActivity(), AppPrefs.userOpenIdKey, userId);

            Logger.logDebug("==onFacebookLoginInfo fb Lgin facebookToken:***, facebookId:" + id + ", facebookName:" + name + ", iconUri:" + iconUri + ", link:" + currentProfile.getLinkUri());

            // The loading dialog stays up until one of the three callbacks below hides it.
            view.showLoadingDialog(view.getCurrentActivity().getString(R.string.logging_in), false);

            TransServiceImpl transService = new TransServiceImpl();
            OAuthLoginRequest oAuthLoginRequest = new OAuthLoginRequest(id, name, iconUri.toString(), 0, 1);

            transService.oAuthLogin(disposables, oAuthLoginRequest, new MovieBeanObserver<LoginUser>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.hideLoadingDialog();
                    AppPrefs.putString2(getActivity(), AppPrefs.userOpenIdKey, "");
                    ToastUtils.showShortToast(getActivity().getString(R.string.text_login_auth_error_tip));
                    // Logs out of the Facebook SDK so the rejected token does not remain the
                    // current access token.
                    LoginManager.getInstance().logOut();
                }

                @Override
                public void onBusinessSuccess(@NotNull MovieBaseResponse<LoginUser> response, @NotNull LoginUser loginUser) {
                    super.onBusinessSuccess(response, loginUser);
                    view.hideLoadingDialog();
                    // The session token arrives beside the user info, so it is copied into it
                    // before the user is handed to UserSessionManager.
                    loginUser.getUinfo().setUtoken(loginUser.getUtoken());
                    UserSessionManager.Companion.getAppContext(view.getCurrentActivity()).updateUser(loginUser.getUinfo());

                    // The portrait and nickname are written only after the server accepts the
                    // login, unlike the Google path, which writes them immediately.
                    if (!TextUtils.isEmpty(photoUrl)) {
                        AppPrefs.putString2(getActivity(), AppPrefs.userPortraitKey, photoUrl);
                    }

                    if (!TextUtils.isEmpty(displayName)) {
                        AppPrefs.putString2(getActivity(), AppPrefs.userNicknameKey, displayName);
                    }

                    view.finish();
                }

                @Override
                public void onBizError(MovieBaseResponse<LoginUser> response) {
                    super.onBizError(response);
                    view.hideLoadingDialog();
                    AppPrefs.putString2(getActivity(), AppPrefs.userOpenIdKey, "");
                    ToastUtils.showShortToast(getActivity().getString(R.string.text_login_auth_error_tip));
                    LoginManager.getInstance().logOut();
                }
            });
        } else {
            Logger.logDebug(String.format("==onFacebookLoginInfo fb Lgin fail currentProfile=%s, accessToken=%s", currentProfile, currentAccessToken));
        }

    }
}
