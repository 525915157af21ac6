/*
 * Checks that the floating ball is closed once overlay permission is revoked, on the next tick of
 * a polling monitor started with TextRecognizeService. RxJava's computation scheduler is replaced
 * by a TestScheduler so virtual time drives the poll. The io scheduler is replaced by trampoline
 * so its work runs inline. The test hears the close twice: as a CloseBallEvent on the default
 * EventBus, and as the service-start intent that asks FloatBallService to remove the ball.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garmedor.translate.floatball.FloatBallHelper;
import com.garmedor.translate.floatball.FloatBallService;
import com.garmedor.translate.service.TextRecognizeService;

import event.CloseBallEvent;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class OverlayMonitorTest {
    /**
     * Filled by onClose on the posting thread. It must be empty before the poll is due and hold
     * exactly one event after it.
     */
    private final List<CloseBallEvent> closed = new ArrayList<>();

    @Subscribe
    public void onClose(CloseBallEvent event) {
        closed.add(event);
    }

    @After
    public void reset() {
        // Restores the real RxJava schedulers for later tests. Unregistering stops this instance
        // from collecting events posted by other tests.
        RxJavaPlugins.reset();
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void revokedOverlayPermissionClosesTheBallAtTheNextPoll() {
        Application app = RuntimeEnvironment.getApplication();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ShadowSettings.setCanDrawOverlays(true);
        FloatBallService ball = Robolectric.setupService(FloatBallService.class);
        ball.onStartCommand(new Intent(app, FloatBallService.class).putExtra("floatball_action_type", 0), 0, 1);
        // Registering only after the ball has started keeps any events posted during startup out
        // of closed.
        EventBus.getDefault().register(this);
        TextRecognizeService access = Robolectric.buildService(TextRecognizeService.class).create().get(); // starts the monitor
        // Runs the actions due at virtual time zero, then drains the main looper and discards
        // every service start queued so far. This makes the next started service read below the
        // close request.
        clock.triggerActions();
        idle();
        while (shadowOf(app).getNextStartedService() != null) { }

        ShadowSettings.setCanDrawOverlays(false);
        // 1999 ms of virtual time leaves the poll 1 ms short, so nothing may close yet. The
        // following 1 ms reaches 2000 ms, and that poll sees canDrawOverlays false.
        clock.advanceTimeBy(1999, TimeUnit.MILLISECONDS);
        idle();
        assertTrue(closed.isEmpty());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        idle();
        assertEquals(1, closed.size());
        Intent close = shadowOf(app).getNextStartedService();
        assertEquals(FloatBallHelper.Companion.getFLOATBALL_ACTION_REMOVE(), close.getIntExtra("floatball_action_type", -1));
        // Robolectric only records started services, so the remove intent is delivered by hand;
        // this call is what hides the ball.
        ball.onStartCommand(close, 0, 2);
        idle();
        assertFalse(FloatBallHelper.Companion.getMIsShown());
        // Destroys both services so the monitor and the ball do not outlive the test.
        access.onDestroy();
        ball.onDestroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
