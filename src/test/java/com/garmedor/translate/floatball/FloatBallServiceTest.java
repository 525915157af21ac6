/*
 * Robolectric tests for FloatBallService showing and hiding the floating ball. Intents carry
 * floatball_action_type, where 0 shows the ball and 1 hides it here, together with
 * open_floatball_type. Each test calls onStartCommand itself, idles the main looper, then reads
 * FloatBallHelper's shown flag and the views attached to the WindowManager. The second test covers
 * bringing back a ball that an earlier run left shown, once the accessibility service connects.
 */
package com.garmedor.translate.floatball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import app.popup.LanguagePrefs;
import com.garmedor.translate.service.TextRecognizeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FloatBallServiceTest {
    @Test
    public void ballShowsWhenSwitchedOnAndGoesWhenSwitchedOff() {
        Context app = RuntimeEnvironment.getApplication();
        // Overlay permission is granted before the service starts, so showing the ball is not
        // blocked.
        ShadowSettings.setCanDrawOverlays(true);
        FloatBallService service = Robolectric.setupService(FloatBallService.class);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadowWm = (ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm);
        service.onStartCommand(start(app, 0), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, FloatBallHelper.Companion.getMIsShown());
        // The view count before hiding is kept because other windows may be attached as well;
        // hiding only has to lower it.
        int shown = shadowWm.getViews().size();
        service.onStartCommand(start(app, 1), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, FloatBallHelper.Companion.getMIsShown());
        assertEquals(true, shadowWm.getViews().size() < shown);
        service.onDestroy();
    }

    @Test
    public void ballLeftShownComesBackOnceAccessibilityConnectsAfterTheAppStarts() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        LanguagePrefs.Companion.set("float_ball_is_shown", 0); // the last run left the ball shown
        // onCreate is called again so the application's start-up code reads the value just stored.
        app.onCreate();
        // Drains the services started during onCreate, so the start read after connecting is the
        // restore itself.
        while (shadowOf(app).getNextStartedService() != null) { }
        TextRecognizeService access = Robolectric.setupService(TextRecognizeService.class);
        // onServiceConnected is protected, hence the reflective call; the connection is what leads
        // to the FloatBallService start checked below.
        ReflectionHelpers.callInstanceMethod(access, "onServiceConnected");
        Intent restore = shadowOf(app).getNextStartedService();
        assertEquals(FloatBallService.class.getName(), restore.getComponent().getClassName());
        FloatBallService service = Robolectric.setupService(FloatBallService.class);
        service.onStartCommand(restore, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, FloatBallHelper.Companion.getMIsShown());
        service.onDestroy();
        access.onDestroy();
    }

    /**
     * Builds a FloatBallService intent with the given action and open_floatball_type 0.
     */
    private static Intent start(Context ctx, int action) {
        return new Intent(ctx, FloatBallService.class).putExtra("floatball_action_type", action).putExtra("open_floatball_type", 0);
    }
}
