/*
 * Robolectric tests for FloatBallView's touch handling. Before each test the ball is shown by
 * starting FloatBallService with action type 0, and afterwards the service and any connected
 * TextRecognizeService are destroyed. Touches go straight to onTouchEvent as hand-built
 * MotionEvents, and the main looper clock is advanced between them: a 50 ms press counts as a tap,
 * a 700 ms hold as a long press. A tap's result depends on state, and a long-press drag snaps the
 * ball to an edge and saves its place in LanguagePrefs.
 */
package com.garmedor.translate.floatball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.popup.LanguagePrefs;
import com.garmedor.translate.service.TextRecognizeService;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FloatBallViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FloatBallService service;
    /**
     * Null until a test connects the accessibility service; closeBall destroys it only when set.
     */
    private TextRecognizeService access;

    @Before
    public void showBall() {
        ShadowSettings.setCanDrawOverlays(true);
        service = Robolectric.setupService(FloatBallService.class);
        service.onStartCommand(new Intent(app, FloatBallService.class).putExtra("floatball_action_type", 0), 0, 1);
        idle(0);
    }

    @After
    public void closeBall() {
        if (access != null) access.onDestroy();
        service.onDestroy();
    }

    @Test
    public void singleTapActsByState() {
        tap(10, 200); // no accessibility: permission guide, no menu
        // Without accessibility the tap starts the permission guide, matched by its action string.
        assertEquals("language.translate.stylish.text.ACTION_PERMISSION_GUIDE", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedService());

        access = Robolectric.buildService(TextRecognizeService.class).get();
        ReflectionHelpers.callInstanceMethod(access, "onServiceConnected");
        idle(0);
        tap(10, 200); // normal state: the menu
        assertEquals(FloatBallMenuService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A null active network makes the device look offline, which the next tap must notice.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(10, 200); // no network: the network dialog, no menu
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedService());
        // The negative button closes the dialog, and the idle runs whatever that click posted.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
    }

    @Test
    public void longPressDragSnapsToEdgeAndKeepsPlace() {
        View ball = ball();
        // Every event in the gesture shares this down time, as events of one gesture do on the
        // platform.
        long down = SystemClock.uptimeMillis();
        touch(ball, MotionEvent.ACTION_DOWN, 10, 200, down);
        // A 700 ms hold with no movement passes the platform's default long-press timeout, putting
        // the ball in drag mode before the move.
        idle(700); // long press
        // Dropped at x 250, past the middle of Robolectric's default 320-pixel-wide screen, the
        // ball is expected to snap to the right edge, so its window x ends above 250.
        touch(ball, MotionEvent.ACTION_MOVE, 250, 150, down);
        touch(ball, MotionEvent.ACTION_UP, 250, 150, down);
        idle(0);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getLayoutParams();
        int x = lp.x, y = lp.y;
        assertTrue(x > 250);
        // The saved keys must equal the window's final x and y, so the ball comes back at the same
        // place next time.
        assertEquals(x, LanguagePrefs.Companion.get(LanguagePrefs.Companion.getKeyPositionX(), -1));
        assertEquals(y, LanguagePrefs.Companion.get(LanguagePrefs.Companion.getKeyPositionY(), -1));
        tap(x, y); // a tap leaves the ball where it was put
        assertEquals(x, lp.x);
        assertEquals(y, lp.y);
    }

    /**
     * Finds the ball among the attached window views by type, and fails the test if it was never
     * added.
     */
    private View ball() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof FloatBallView) return v;
        }
        throw new AssertionError("no ball");
    }

    /**
     * Drains earlier starts, presses for 50 ms (well under long press) and releases, then runs 400
     * ms of looper time so anything the tap posted with a delay has fired before the caller
     * checks.
     */
    private void tap(float x, float y) {
        while (shadowOf(app).getNextStartedActivity() != null) { }
        while (shadowOf(app).getNextStartedService() != null) { }
        View ball = ball();
        long down = SystemClock.uptimeMillis();
        touch(ball, MotionEvent.ACTION_DOWN, x, y, down);
        idle(50);
        touch(ball, MotionEvent.ACTION_UP, x, y, down);
        idle(400);
    }

    private static void touch(View v, int action, float x, float y, long down) {
        // The last argument is the meta state; the event is recycled afterwards because obtain
        // takes it from a shared pool.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.onTouchEvent(e);
        e.recycle();
    }

    /**
     * idleFor advances the clock and runs what comes due; the following idle runs anything still
     * due after that.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
