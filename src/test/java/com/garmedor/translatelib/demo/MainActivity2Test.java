/*
 * Tests the demo activity MainActivity2 against a StandInServer. A typed phrase must come back
 * translated into the result view. Once the activity is destroyed, its automatic translation must
 * send no further requests to the translate path.
 */
package com.garmedor.translatelib.demo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import language.translate.stylish.text.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start();
        System.setProperty("translate.host", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("translate.host");
        server.stop();
    }

    @Test
    public void typedWordIsTranslated() throws Exception {
        MainActivity2 activity = Robolectric.setupActivity(MainActivity2.class);
        ((EditText) activity.findViewById(R.id.translate_et)).setText("la casa es grande");
        activity.findViewById(R.id.translate_btn).performClick();
        TextView result = activity.findViewById(R.id.translate_result_tv);
        // Polls up to 1000 times at 20 ms, about twenty seconds, idling the main looper so the
        // result can be posted to the view.
        for (int i = 0; i < 1000 && result.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("The house is big", result.getText().toString());
    }

    @Test
    public void autoTranslateStopsWhenActivityCloses() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Replaces the translate path so every hit is counted and answered with 503, making any
        // request after close visible.
        server.handle("/translate_a/single", exchange -> {
            requests.incrementAndGet();
            StandInServer.reply(exchange, 503, "text/html", "down");
        });
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        // handleTest is the entry this test uses to start automatic translation before the
        // activity is torn down.
        controller.get().handleTest(new View(controller.get()));
        // Destroys the activity at once, then idles for about a second; a count of 0 means nothing
        // reached the server after close.
        controller.pause().stop().destroy();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(0, requests.get());
    }
}
