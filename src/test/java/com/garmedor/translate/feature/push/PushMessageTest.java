package com.garmedor.translate.feature.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.popup.LanguagePrefs;

import com.garmedor.translate.feature.push.detail.PushMessageDetailActivity;
import com.google.firebase.messaging.RemoteMessage;

import language.translate.stylish.text.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static RemoteMessage message(String id, String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("google.message_id", id);
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        bundle.putLong("google.sent_time", 1000L);
        return new RemoteMessage(bundle);
    }

    @Test
    public void receivedPushIsListedUnreadThenRead() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message("m1", "Hello", "World"));
        assertFalse(LanguagePrefs.Companion.getPushMessageList().get(0).isCheck());

        ActivityController<PushMessageActivity> controller = Robolectric.buildActivity(PushMessageActivity.class).setup();
        PushMessageActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertEquals("Hello", ((android.widget.TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_dot).getVisibility());

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LanguagePrefs.Companion.getPushMessageList().get(0).isCheck());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.view_dot).getVisibility());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PushMessageDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pushWithoutBodyIsStillStored() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message(null, "Only title", null));
        assertEquals("Only title", LanguagePrefs.Companion.getPushMessageList().get(0).getTitle());
    }
}
