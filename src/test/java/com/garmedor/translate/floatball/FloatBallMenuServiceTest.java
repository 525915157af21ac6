/*
 * Robolectric tests for the floating ball's pop-up menu, a window added by FloatBallMenuService.
 * The ball is first shown through FloatBallService with action type 0. open reuses the menu window
 * if one is attached, otherwise it starts the menu service to add one. click drains recorded
 * starts, clicks a menu view, checks that the menu window is gone and runs posted work. Each menu
 * item is judged by what it starts or by the FloatBallHelper state it changes.
 */
package com.garmedor.translate.floatball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;

import language.translate.stylish.text.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatBallMenuServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setupService runs onCreate. Each test instance gets its own service object, while windows
     * live in the application's shared WindowManager.
     */
    private final FloatBallMenuService menu = Robolectric.setupService(FloatBallMenuService.class);

    @Test
    public void menuItemsActAndAnyTapClosesTheMenu() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatBallService ball = Robolectric.setupService(FloatBallService.class);
        ball.onStartCommand(new Intent(app, FloatBallService.class).putExtra("floatball_action_type", 0), 0, 1);
        idle();

        click(R.id.ll_trans);
        assertTrue(FloatBallHelper.Companion.isAllTranslateOn());
        // With translation switched on, the reopened menu's tv_trans shows the hint-off text.
        assertEquals(app.getString(R.string.access_permission_hint_off), ((TextView) open().findViewById(R.id.tv_trans)).getText().toString());
        click(R.id.ll_trans);
        assertFalse(FloatBallHelper.Companion.isAllTranslateOn());

        click(R.id.ll_setting);
        assertEquals("com.garmedor.translate.feature.main.MMainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // rl_bg is the menu's background; tapping it closes the menu and starts nothing.
        click(R.id.rl_bg);
        assertNull(shadowOf(app).getNextStartedActivity());

        click(R.id.ll_close);
        Intent close = shadowOf(app).getNextStartedService();
        // Close sends FloatBallService an intent carrying the remove action. Robolectric only
        // records started services, so the test passes that intent to onStartCommand itself.
        assertEquals(FloatBallHelper.Companion.getFLOATBALL_ACTION_REMOVE(), close.getIntExtra("floatball_action_type", -1));
        ball.onStartCommand(close, 0, 2);
        idle();
        assertFalse(FloatBallHelper.Companion.getMIsShown());
        ball.onDestroy();
    }

    private View open() {
        View shown = shownMenu();
        if (shown != null) return shown;
        menu.onStartCommand(new Intent(app, FloatBallMenuService.class), 0, 1);
        return shownMenu();
    }

    private void click(int id) {
        // The empty loops consume every leftover start, so checks after the click see only what
        // the click caused.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        while (shadowOf(app).getNextStartedService() != null) { }
        open().findViewById(id).performClick();
        assertNull(shownMenu());
        idle();
    }

    /**
     * The menu window is the attached view that contains rl_bg; null means no menu is showing.
     */
    private View shownMenu() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.findViewById(R.id.rl_bg) != null) return v;
        }
        return null;
    }

    private static void idle() {
        // Advances the main looper clock by 300 ms, running anything posted with a delay up to
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
