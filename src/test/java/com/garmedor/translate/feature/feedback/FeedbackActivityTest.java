/*
 * Checks FeedbackActivity's form validation and sending. A fresh activity is built for each test
 * once its StandInServer is running, and outcomes are read from the latest toast. The cases are
 * refusals for empty content or a bad contact, success that finishes the activity, and a failure
 * after the server is stopped.
 */
package com.garmedor.translate.feature.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import language.translate.stylish.text.R;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private StandInServer server;
    private FeedbackActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
        System.setProperty("translate.host", server.baseUrl());
        // Built after translate.host is set, so the property is already in place when the activity
        // is created.
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("translate.host");
        server.stop();
    }

    @Test
    public void emptyContentIsRefused() {
        // Both fields are empty, and the no-content message is the one expected.
        activity.findViewById(R.id.feedback_send_button).performClick();
        assertEquals(activity.getString(R.string.feedback_no_content), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invalidContactIsRefused() {
        ((EditText) activity.findViewById(R.id.feedback_content_edit)).setText("Great app");
        ((EditText) activity.findViewById(R.id.feedback_contact_edit)).setText("not a contact");
        activity.findViewById(R.id.feedback_send_button).performClick();
        assertEquals(activity.getString(R.string.feedback_contact_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void validFormIsPostedToTheServer() throws Exception {
        ((EditText) activity.findViewById(R.id.feedback_content_edit)).setText("Great app");
        ((EditText) activity.findViewById(R.id.feedback_contact_edit)).setText("me@mail.example");
        activity.findViewById(R.id.feedback_send_button).performClick();
        waitForToast(activity.getString(R.string.feedback_send_ok));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendButtonStaysDisabledUntilTheFailureComesBack() throws Exception {
        // Stopping the server makes the post fail. The button must be disabled right after the
        // click and enabled again once the failure toast appears.
        server.stop();
        ((EditText) activity.findViewById(R.id.feedback_content_edit)).setText("Great app");
        ((EditText) activity.findViewById(R.id.feedback_contact_edit)).setText("me@mail.example");
        View send = activity.findViewById(R.id.feedback_send_button);
        send.performClick();
        assertFalse(send.isEnabled());
        waitForToast(activity.getString(R.string.feedback_send_fail));
        assertTrue(send.isEnabled());
    }

    /**
     * Checks the latest toast up to 250 times, 20 ms apart (about 5 s), then asserts it. A missing
     * toast fails and reports the last toast text seen.
     */
    private static void waitForToast(String text) throws InterruptedException {
        for (int i = 0; i < 250 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
