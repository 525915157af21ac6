/*
 * Covers the text-selection translation sheet and the clipboard path that leads to it. The first
 * test resolves ACTION_PROCESS_TEXT to TranslateChooseTextActivity, waits for the translation from
 * the StandInServer and copies it. The second shows that an empty selection finishes at once. The
 * third starts ClipMonitorService and copies text until FloatBallService is requested. It then
 * runs the ball in clipboard state and clicks it, which starts the sheet with the copied text.
 */
package com.garmedor.translate.feature.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.popup.LanguagePrefs;
import com.garmedor.translate.clipboard.ClipBoardHelper;
import com.garmedor.translate.floatball.FloatBallService;
import com.garmedor.translate.floatball.FloatBallView;
import com.garmedor.translate.helper.FloatBallStateHelper;
import language.translate.stylish.text.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TranslateChooseTextActivityTest {
    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start();
        System.setProperty("translate.host", server.baseUrl());
        // The expected Spanish result in the first test relies on this stored language name.
        LanguagePrefs.Companion.setLanguageName("Español/Castellano");
    }

    @After
    public void stopServer() {
        System.clearProperty("translate.host");
        server.stop();
    }

    @Test
    public void selectedTextIsTranslatedAndCopied() throws Exception {
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "the house is big");
        // Resolving through the package manager checks the manifest: this activity must be the
        // first match for plain-text ACTION_PROCESS_TEXT.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        assertEquals(TranslateChooseTextActivity.class.getName(), found.get(0).activityInfo.name);
        Activity sheet = Robolectric.buildActivity(TranslateChooseTextActivity.class,
                intent.setClass(app, TranslateChooseTextActivity.class)).setup().get();
        TextView result = sheet.findViewById(R.id.trans_text);
        // waitFor fails the test if the translation does not appear within its roughly 20 s
        // budget.
        waitFor(() -> result.getText().toString().equals("La casa es grande"));
        assertEquals("the house is big", ((TextView) sheet.findViewById(R.id.source_text)).getText().toString());

        sheet.findViewById(R.id.copy_to_clip).performClick();
        ClipData clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // The clip label is asserted exactly, so renaming it in the activity breaks this test.
        assertEquals("Talpa_copy_label", clip.getDescription().getLabel().toString());
        assertEquals("La casa es grande", clip.getItemAt(0).getText().toString());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void emptySelectionClosesTheSheet() {
        // An empty EXTRA_PROCESS_TEXT gives nothing to translate, so the activity must already be
        // finishing after setup.
        Intent intent = new Intent(app, TranslateChooseTextActivity.class).putExtra(Intent.EXTRA_PROCESS_TEXT, "");
        assertTrue(Robolectric.buildActivity(TranslateChooseTextActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void copyInAnotherAppShowsClipboardBallThatOpensTheSheet() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // The monitor's start intent is taken from the services the application has requested so
        // far. This test therefore depends on ClipMonitorService having been requested before this
        // point.
        Intent monitor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<ClipMonitorService> monitorService =
                Robolectric.buildService(ClipMonitorService.class, monitor).create().startCommand(0, 1);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        Intent ball = null;
        // The clip is set again each round for up to 100 rounds of 20 ms, until a FloatBallService
        // start shows up. Other started services are skipped, and ball stays null if none appears.
        for (int i = 0; i < 100 && ball == null; i++) {
            Thread.sleep(20);
            clipboard.setPrimaryClip(ClipData.newPlainText("other app", "good morning"));
            ball = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (ball != null && !FloatBallService.class.getName().equals(ball.getComponent().getClassName())) ball = null;
        }
        ServiceController<FloatBallService> ballService =
                Robolectric.buildService(FloatBallService.class, ball).create().startCommand(0, 1);
        // Draining the main looper lets the ball add its overlay view so ballView can find it.
        shadowOf(Looper.getMainLooper()).idle();
        FloatBallView view = ballView();
        assertEquals(FloatBallStateHelper.Companion.getFLOATBALL_STATE_CLIPBOARD(), view.getFloatBallState());

        // Calling the click handler directly with the ball's state avoids touch handling on the
        // overlay view.
        FloatBallStateHelper.Companion.handleFloatBallClick(app, view.getFloatBallState());
        Intent sheet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TranslateChooseTextActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals("good morning", sheet.getStringExtra(Intent.EXTRA_PROCESS_TEXT));
        // Destroys both services before the next test.
        ballService.destroy();
        monitorService.destroy();
    }

    /**
     * Returns the first overlay view that is a FloatBallView, or throws an AssertionError if there
     * is none.
     */
    private FloatBallView ballView() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof FloatBallView) return (FloatBallView) v;
        }
        throw new AssertionError("no ball");
    }

    /**
     * Polls up to 1000 times, 20 ms apart, then asserts the condition so a timeout fails the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
