/*
 * Covers the sign-in and payment screens: Facebook and Google login in LoginActivity, the pay
 * check in PayResultActivity and the subscribe button in VipActivity. MovieNetwork is initialised
 * with no-op callbacks, and translate.host is set to a StandInServer. Asynchronous tests poll with
 * await while draining the main looper. The login tests then read the stored user from
 * UserSessionManager and AppPrefs.
 */
package com.garmedor.translate.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.garmedor.translate.service.trans.MovieNetwork;
import com.garmedor.translate.user.UserSessionManager;
import com.zk.libthirdsdk.utils.AppPrefs;
import com.zk.libthirdsdk.utils.PrefsHelper;

import java.util.function.BooleanSupplier;

import language.translate.stylish.text.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BillingFlowTest {
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start();
        System.setProperty("translate.host", server.baseUrl());
        // MovieNetwork has to be initialised before an activity makes a request. Because the
        // listener methods do nothing, token timeouts and network errors show up only as missing
        // results.
        MovieNetwork.init(app, new MovieNetwork.OnMovieNetWorkListener() {
            public void onTokenOutTime() {
            }

            public void onInterceptError() {
            }

            public void onNetworkError(Throwable throwable) {
            }
        });
    }

    @After
    public void stopServer() {
        System.clearProperty("translate.host");
        server.stop();
    }

    /**
     * Polls at most 500 times, 20 ms apart (about 10 s), and returns without failing, so callers
     * assert the condition themselves.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void facebookLoginStoresTheServerUserAndCloses() throws Exception {
        // A current Profile and AccessToken let the Facebook button go ahead with user id fb7. The
        // asserts expect that id back as the user, as the open id, and inside the token token-fb7.
        Profile.setCurrentProfile(new Profile("fb7", "Ann", null, "Lee", "Ann Lee", null));
        AccessToken.setCurrentAccessToken(new AccessToken("fbtoken", "app", "fb7"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.ll_facebook_login).performClick();
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        UserSessionManager session = UserSessionManager.getInstance(app);
        assertEquals("fb7", session.getUser().getUserid());
        assertEquals("token-fb7", session.getToken());
        assertEquals("fb7", AppPrefs.getString2(app, AppPrefs.userOpenIdKey));
    }

    @Test
    public void googleSignInStoresTheDeviceAccount() {
        // The name of this com.google account is what must end up stored as the open id.
        shadowOf(AccountManager.get(app)).addAccount(new Account("ann@example.com", "com.google"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.ll_google_login).performClick();
        // The sign-in intent is fed back as its own result data with RESULT_OK.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, signIn);
        assertEquals("ann@example.com", AppPrefs.getString2(app, AppPrefs.userOpenIdKey));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void googleSignInWithoutAccountFailsWithToast() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.ll_google_login).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_CANCELED with no account must leave the open id unset, show the auth error toast
        // and keep the activity open.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, signIn);
        assertNull(AppPrefs.getString2(app, AppPrefs.userOpenIdKey));
        assertEquals(app.getString(R.string.text_login_auth_error_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void payCheckAnswersUnpaidAndStaysOpen() throws Exception {
        // key_pay_report starts true, and the check counts as done once it reads false. The reads
        // default to true, so an absent key also counts as not done.
        PrefsHelper.putBoolean(app, "key_pay_report", true);
        // A bare Activity serves only as the caller, so the intent from startActivity can be
        // captured and replayed into PayResultActivity.
        Activity vip = Robolectric.buildActivity(Activity.class).get();
        PayResultActivity.startActivity(vip, false, 1, SubscriptionSkus.YEAR_SKU, "ptoken", "order1");
        Intent started = shadowOf(vip).getNextStartedActivity();
        PayResultActivity activity = Robolectric.buildActivity(PayResultActivity.class, started).setup().get();
        await(() -> !PrefsHelper.getBoolean(app, "key_pay_report", true));
        assertFalse(PrefsHelper.getBoolean(app, "key_pay_report", true));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void subscribingLoggedOutOpensLogin() {
        // With no stored session, subscribing must start LoginActivity.
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        activity.findViewById(R.id.button_subscribe).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
