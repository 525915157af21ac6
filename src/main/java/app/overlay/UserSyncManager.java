/*
 * Singleton that fetches the current user from the translation service and passes a successful
 * result to UserSessionManager. It only does this when an open id is stored in AppPrefs. Every
 * request is given the same CompositeDisposable, which the singleton holds.
 */
package app.overlay;

import android.content.Context;
import android.text.TextUtils;

import com.garmedor.translate.TranslateApp;
import com.garmedor.translate.service.trans.MovieBaseResponse;
import com.garmedor.translate.service.trans.MovieBeanObserver;
import com.garmedor.translate.service.trans.TransServiceImpl;
import com.garmedor.translate.service.trans.model.User;
import com.garmedor.translate.service.trans.request.GetUinfoRequest;
import com.garmedor.translate.user.UserSessionManager;
import com.zk.libthirdsdk.utils.AppPrefs;

import io.reactivex.disposables.CompositeDisposable;

import org.jetbrains.annotations.NotNull;

/**
 * Fetches the signed-in user from the backend ("getuinfo") into the user store.
 */
public class UserSyncManager {

    private static final UserSyncManager instance = new UserSyncManager();

    private final CompositeDisposable disposables = new CompositeDisposable();

    public static UserSyncManager getInstance() {
        return instance;
    }

    public void syncUser() {
        // The context is captured in a final local so the anonymous observer can still reach it
        // when the response arrives.
        final Context context = TranslateApp.application;
        // TextUtils.isEmpty treats null and "" alike, so a missing open id returns before any
        // request is made.
        if (TextUtils.isEmpty(AppPrefs.getString2(context, AppPrefs.userOpenIdKey))) {
            return;
        }
        new TransServiceImpl().getUinfo(disposables, new GetUinfoRequest(), new MovieBeanObserver<User>() {
            @Override
            public void onBusinessSuccess(@NotNull MovieBaseResponse<User> response, @NotNull User user) {
                // The base handler runs first. Only then is the user written to the session store.
                super.onBusinessSuccess(response, user);
                UserSessionManager.getInstance(context).updateUser(user);
            }
        });
    }
}
