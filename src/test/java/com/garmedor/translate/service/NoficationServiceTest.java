/*
 * Tests the ongoing notification that NoficationService posts under id 2561. Its content intent
 * and each button in its RemoteViews start MMainActivity with a requestCode extra. The codes on
 * the word-art and ball buttons change with their state. The second test feeds each tapped intent
 * back into MMainActivity, and into FloatBallService for the ball. Each tap then re-reads the
 * posted notification to see the state flip and flip back.
 */
package com.garmedor.translate.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.garmedor.translate.feature.main.MMainActivity;
import com.garmedor.translate.floatball.FloatBallService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import language.translate.stylish.text.R;

@RunWith(RobolectricTestRunner.class)
public class NoficationServiceTest {
    @Test
    public void postsTheOngoingNotificationWithItsActions() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(NoficationService.class).create();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 2561 is the notification id the service is expected to post under; a missing
        // notification makes the next assert fail.
        Notification notification = Shadows.shadowOf(manager).getNotification(2561);
        assertNotNull(notification);
        assertNotEquals(0, notification.flags & Notification.FLAG_ONGOING_EVENT);
        // getSavedIntent exposes the intent wrapped by the PendingIntent, so its target and extras
        // can be checked without firing it.
        Intent open = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MMainActivity.class.getName(), open.getComponent().getClassName());
        // 177 is the code the content intent is expected to carry; 0 is the fallback when the
        // extra is missing.
        assertEquals(177, open.getIntExtra("requestCode", 0));

        // Inflating the RemoteViews yields real views whose clicks fire their PendingIntents, and
        // Robolectric records those as started activities.
        View views = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals(178, tap(app, views, R.id.go_translation));
        assertEquals(180, tap(app, views, R.id.go_word_art)); // word-art switch off
        assertEquals(181, tap(app, views, R.id.drop_out)); // ball hidden
    }

    @Test
    public void wordArtAndBallButtonsFollowTheirState() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildService(NoficationService.class).create();
        // The word-art button first carries 180 (switch off); MMainActivity handling that intent
        // turns it on, so the next tap reads 179.
        ActivityController<MMainActivity> main = Robolectric.buildActivity(MMainActivity.class, tapped(app, R.id.go_word_art, 180)).setup();
        // Handing the 179 intent back turns the switch off again, so after idling the button is
        // expected to carry 180 once more.
        main.newIntent(tapped(app, R.id.go_word_art, 179));
        ShadowLooper.idleMainLooper();
        tapped(app, R.id.go_word_art, 180);

        // Clears services started so far, so getNextStartedService below returns the one started
        // by handling the drop-out intent.
        Shadows.shadowOf(app).clearStartedServices();
        // With the ball hidden the drop-out button carries 181; handling it in MMainActivity
        // starts FloatBallService with an intent.
        main.newIntent(tapped(app, R.id.drop_out, 181));
        // Robolectric records started services without running them, so the service is built here
        // and each recorded intent is passed to onStartCommand by hand.
        FloatBallService ball = Robolectric.setupService(FloatBallService.class);
        ball.onStartCommand(Shadows.shadowOf(app).getNextStartedService(), 0, 1);
        ShadowLooper.idleMainLooper();
        // With the ball shown the button carries 182; handling that intent and feeding the next
        // service intent hides the ball, and the button is expected to return to 181.
        main.newIntent(tapped(app, R.id.drop_out, 182));
        ball.onStartCommand(Shadows.shadowOf(app).getNextStartedService(), 0, 2);
        ShadowLooper.idleMainLooper();
        tapped(app, R.id.drop_out, 181);
        ball.onDestroy();
    }

    /** Taps the button on the notification as posted now, checks its code and hands on the intent. */
    private static Intent tapped(Application app, int id, int code) {
        // Re-reads the notification on each call, so the button's intent reflects the state posted
        // after the previous step.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(manager).getNotification(2561);
        notification.contentView.apply(app, new FrameLayout(app)).findViewById(id).performClick();
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(code, intent.getIntExtra("requestCode", 0));
        return intent;
    }

    /**
     * Clicks a view from a tree inflated once by the caller, so every call reads the button
     * intents as they were at inflation time.
     */
    private static int tap(Application app, View views, int id) {
        views.findViewById(id).performClick();
        return Shadows.shadowOf(app).getNextStartedActivity().getIntExtra("requestCode", 0);
    }
}
