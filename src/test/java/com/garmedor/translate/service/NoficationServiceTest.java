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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import language.translate.stylish.text.R;

@RunWith(RobolectricTestRunner.class)
public class NoficationServiceTest {
    @Test
    public void postsTheOngoingNotificationWithItsActions() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(NoficationService.class).create();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(manager).getNotification(2561);
        assertNotNull(notification);
        assertNotEquals(0, notification.flags & Notification.FLAG_ONGOING_EVENT);
        Intent open = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(177, open.getIntExtra("requestCode", 0));

        View views = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals(178, tap(app, views, R.id.go_translation));
        assertEquals(180, tap(app, views, R.id.go_word_art)); // word-art switch off
        assertEquals(181, tap(app, views, R.id.drop_out)); // ball hidden
    }

    private static int tap(Application app, View views, int id) {
        views.findViewById(id).performClick();
        return Shadows.shadowOf(app).getNextStartedActivity().getIntExtra("requestCode", 0);
    }
}
