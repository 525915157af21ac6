/*
 * Robolectric tests of the app's launch paths: splash, first-run guide, main tabs, notification
 * extras and push messages. launch builds an activity through setup and drains the main looper so
 * that starts posted during start-up are recorded. next consumes one recorded start and fails with
 * the source activity's name when there is none. Each intent returned by next is fed into the
 * following launch, chaining the screens the way the system would.
 */
package com.garmedor.translate.feature.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.popup.LanguagePrefs;
import com.zk.libthirdsdk.utils.PrefsHelper;
import com.garmedor.translate.TranslateApp;
import com.garmedor.translate.feature.main.MMainActivity;
import com.garmedor.translate.feature.userguide.TransitionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import language.translate.stylish.text.R;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * A null intent lets Robolectric build a default one for the class; the idle afterwards runs
     * navigation posted during create or resume.
     */
    private static Activity launch(Class<? extends Activity> cls, Intent intent) {
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Each call consumes one recorded start, so two calls on the same activity read its two
     * started intents one after the other.
     */
    private static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        return intent;
    }

    @Test
    public void firstRunShowsGuideThenNextStartReachesMainTabs() {
        // On a first run the splash is expected to start TransitionActivity and finish itself.
        Activity splash = launch(SplashActivity.class, null);
        Intent guide = next(splash);
        assertEquals(TransitionActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The guide intent is reused as the launch intent, so TransitionActivity sees the extras
        // the splash actually sent.
        Activity transition = launch(TransitionActivity.class, guide);
        transition.findViewById(R.id.start_use_btn).performClick();
        assertEquals(MMainActivity.class.getName(), next(transition).getComponent().getClassName());
        assertTrue(transition.isFinishing());
        // The start button's event reaches analytics (its stand-in writes events to the log).
        assertEquals("apptrans_01 {}", ShadowLog.getLogsForTag("Analytics").get(0).msg);

        // The next start: the splash ad gets no fill and the splash goes on to the main screen.
        Activity again = launch(SplashActivity.class, null);
        Intent main = next(again);
        assertEquals(MMainActivity.class.getName(), main.getComponent().getClassName());
        // MMainActivity is built from the splash's own intent, and the three bottom tabs must be
        // present.
        Activity host = launch(MMainActivity.class, main);
        assertNotNull(host.findViewById(R.id.tab_trans));
        assertNotNull(host.findViewById(R.id.tab_wordart));
        assertNotNull(host.findViewById(R.id.tab_setup));
    }

    @Test
    public void notificationWordArtActionsSwitchInputStyleAndShowItsTab() {
        // With requestCode 180 the test expects floating translation to be enabled and the
        // word-art tab selected; the flag is read statically from TranslateApp.
        Intent on = new Intent(RuntimeEnvironment.getApplication(), MMainActivity.class).putExtra("requestCode", 180);
        ActivityController<MMainActivity> controller = Robolectric.buildActivity(MMainActivity.class, on).setup();
        assertTrue(TranslateApp.getFloatTransEnable());
        assertTrue(controller.get().findViewById(R.id.tab_wordart).isSelected());

        // newIntent delivers the intent to the running activity through onNewIntent; requestCode
        // 179 is expected to turn floating translation off again.
        controller.newIntent(new Intent().putExtra("requestCode", 179));
        assertFalse(TranslateApp.getFloatTransEnable());
    }

    @Test
    public void pushWithLinkIsStoredAndOpensMainScreenAndLink() {
        // Storing AUTHORITY_DIALOG as true first puts the app past its first run, so the splash's
        // other start is MMainActivity rather than TransitionActivity.
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), TransitionActivity.AUTHORITY_DIALOG, true);
        // fm_title and fm_body carry the push; a body holding a URL is expected to be opened as a
        // link.
        Intent push = new Intent().putExtra("fm_title", "News").putExtra("fm_body", "https://example.org/news");
        Activity splash = launch(SplashActivity.class, push);
        // The push must be saved in LanguagePrefs' message list by the time the splash has
        // finished.
        assertEquals("News", LanguagePrefs.Companion.getPushMessageList().get(0).getTitle());
        assertTrue(splash.isFinishing());
        // The link opens in Chrome, started from the application context as a new task.
        Intent link = next(splash);
        assertEquals("com.android.chrome", link.getPackage());
        assertEquals("https://example.org/news", link.getDataString());
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A second next on the same splash reads its other recorded start, the main screen.
        assertEquals(MMainActivity.class.getName(), next(splash).getComponent().getClassName());
    }
}
