/*
 * Robolectric tests for storing and listing push messages. A RemoteMessage built from an FCM-style
 * data bundle is handed to the messaging service, which is expected to put it at index 0 of the
 * push list in LanguagePrefs as unread. PushMessageActivity then lists the stored messages with an
 * unread dot. Tapping a row marks it read, hides the dot and opens the detail screen. One test
 * instead sends the message as an intent to whichever service the manifest registers for messaging
 * events.
 */
package com.garmedor.translate.feature.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static RemoteMessage message(String id, String title, String body) {
        return new RemoteMessage(extras(id, title, body));
    }

    private static Bundle extras(String id, String title, String body) {
        Bundle bundle = new Bundle();
        // The keys follow the Firebase Cloud Messaging data bundle: message id, notification title
        // and body, and sent time.
        bundle.putString("google.message_id", id);
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        bundle.putLong("google.sent_time", 1000L);
        return bundle;
    }

    @Test
    public void receivedPushIsListedUnreadThenRead() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message("m1", "Hello", "World"));
        assertFalse(LanguagePrefs.Companion.getPushMessageList().get(0).isCheck());

        ActivityController<PushMessageActivity> controller = Robolectric.buildActivity(PushMessageActivity.class).setup();
        PushMessageActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        // Without a measure and a layout the RecyclerView has no child views to read.
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertEquals("Hello", ((android.widget.TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_dot).getVisibility());

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click is expected to change the stored message itself, not only the row on screen.
        assertTrue(LanguagePrefs.Companion.getPushMessageList().get(0).isCheck());
        // The list is laid out again so that the row rebound after the click is the one read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.view_dot).getVisibility());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PushMessageDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pushSentAsMessagingEventIntentIsListedUnread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()).putExtras(extras("m2", "Via intent", "Body"));
        // The service is resolved from the manifest by its action and package, so the test also
        // covers the intent-filter registration, not only the class.
        ServiceInfo target = app.getPackageManager().resolveService(push, 0).serviceInfo;
        // startCommand(0, 1) delivers the intent with no flags and start id 1, as the system
        // would, so the service reads the message from the intent's extras.
        Robolectric.buildService(Class.forName(target.name).asSubclass(Service.class), push).create().startCommand(0, 1);

        RecyclerView list = Robolectric.buildActivity(PushMessageActivity.class).setup().get().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Via intent", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.view_dot).getVisibility());
    }

    @Test
    public void pushWithoutBodyIsStillStored() {
        // A null message id and a null body must not stop the message from being stored with its
        // title.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message(null, "Only title", null));
        assertEquals("Only title", LanguagePrefs.Companion.getPushMessageList().get(0).getTitle());
    }
}
