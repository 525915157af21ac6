/*
 * Robolectric tests for SoundTransActivity's speech translation. setUp starts a local
 * StandInServer and puts its base URL in the translate.host system property. It also registers a
 * speech recognition service with the package manager and stores es and en as the detection and
 * target audio languages. A test clicks a start button, answers the recorded recognizer request
 * through receiveResult, then polls the main looper until the translated text replaces the waiting
 * string. tearDown clears the property and stops the server, so no host carries over into the next
 * test.
 */
package com.garmedor.translate.feature.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.popup.LanguagePrefs;

import java.util.ArrayList;
import java.util.Locale;

import language.translate.stylish.text.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SoundTransActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
        // The property is set before any activity is built and cleared in tearDown, so it holds
        // this server's URL for exactly one test.
        System.setProperty("translate.host", server.baseUrl());
        // A ResolveInfo for RecognitionService.SERVICE_INTERFACE makes the package manager report
        // an installed speech recognizer; the package and class names are only what that query
        // returns.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new ServiceInfo();
        recognizer.serviceInfo.packageName = "com.google.android.googlequicksearchbox";
        recognizer.serviceInfo.name = "RecognitionService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
        // Spanish in and English out; the first test checks that the recognizer intent carries es
        // as EXTRA_LANGUAGE.
        LanguagePrefs.Companion.setLanguageNameDetectionAudio("es");
        LanguagePrefs.Companion.setLanguageNameOnlineAudio("en");
    }

    @After
    public void tearDown() {
        System.clearProperty("translate.host");
        server.stop();
    }

    @Test
    public void spokenSentenceIsShownTranslatedAndReadAloud() throws Exception {
        Activity activity = Robolectric.buildActivity(SoundTransActivity.class).setup().get();
        activity.findViewById(R.id.iv_start).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals("es", asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // Two candidates are returned and tv_src is expected to show the first, so the activity
        // takes index 0 of EXTRA_RESULTS.
        ArrayList<String> heard = new ArrayList<>();
        heard.add("la casa es grande");
        heard.add("la casa es grandes");
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));

        TextView src = activity.findViewById(R.id.tv_src);
        TextView dest = activity.findViewById(R.id.tv_dest);
        assertEquals("la casa es grande", src.getText().toString());
        String waiting = activity.getString(R.string.transactoning);
        // The result arrives asynchronously, so this polls up to 500 rounds of 20 ms, about ten
        // seconds, idling the looper each round so a posted update can reach tv_dest.
        for (int i = 0; i < 500 && waiting.contentEquals(dest.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("The house is big", dest.getText().toString());

        // Declaring English available lets the shadow engine accept Locale.ENGLISH when the
        // activity sets its language.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        activity.findViewById(R.id.iv_stt_play).performClick();
        ShadowLooper.idleMainLooper();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Firing onInit with SUCCESS by hand completes engine start-up, after which the spoken
        // text and the chosen language can be read from the shadow.
        tts.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        assertEquals("The house is big", tts.getLastSpokenText());
        assertEquals(Locale.ENGLISH, tts.getCurrentLanguage());
    }

    @Test
    public void recreatingKeepsASingleScreen() {
        // setup drives create, start and resume; recreate then destroys and rebuilds the activity
        // as a configuration change would.
        ActivityController<SoundTransActivity> controller = Robolectric.buildActivity(SoundTransActivity.class).setup();
        controller.recreate();
        int shown = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            // Only fragments placed in android.R.id.content are counted; exactly one means
            // recreation did not stack a second screen over the restored one.
            if (fragment.getId() == android.R.id.content) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void bottomTranslationStaysBottomWhenTheTopPanelIsTappedMeanwhile() throws Exception {
        Activity activity = Robolectric.buildActivity(SoundTransActivity.class).setup().get();
        // After iv_two_sound the screen has a top panel (iv_start_top, tv_dest_top) besides the
        // bottom one; idling lets that switch finish before the bottom start is clicked.
        activity.findViewById(R.id.iv_two_sound).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.iv_start).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<String> heard = new ArrayList<>();
        heard.add("la casa es grande");
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        // The top panel is tapped while the bottom request is still pending, before any looper
        // idle. The late result must still go to the panel that asked.
        activity.findViewById(R.id.iv_start_top).performClick();

        TextView dest = activity.findViewById(R.id.tv_dest);
        String waiting = activity.getString(R.string.transactoning);
        for (int i = 0; i < 500 && waiting.contentEquals(dest.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("The house is big", dest.getText().toString());
        // tv_dest_top must not receive the bottom panel's translation.
        assertNotEquals("The house is big", ((TextView) activity.findViewById(R.id.tv_dest_top)).getText().toString());
    }
}
