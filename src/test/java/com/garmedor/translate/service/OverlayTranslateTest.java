/*
 * Robolectric tests that run TextRecognizeService, an accessibility service, together with
 * FloatBallService against a StandInServer. The other app's screen is a shadowed node tree
 * installed as the service's active window. Touches go straight to the FloatBallView found among
 * the windows recorded by the shadow window manager. Results are read back as overlay windows,
 * node text, toasts and EventBus strings. Network answers arrive off the main thread, so waitFor
 * alternates main-looper idling with real sleeps until a condition holds.
 */
package com.garmedor.translate.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import app.permission.OverlayViewHelper;
import app.popup.LanguagePrefs;
import app.style.StyleTwoConverter;
import com.garmedor.translate.TranslateApp;
import com.garmedor.translate.floatball.FloatBallHelper;
import com.garmedor.translate.floatball.FloatBallService;
import com.garmedor.translate.floatball.FloatBallView;
import com.garmedor.translate.view.OverLayEditText;
import com.garmedor.translate.view.OverLayView;
import com.garmedor.translatelib.view.LoadingView;

import language.translate.stylish.text.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.server.StandInServer;

/** The ball over another app's screen (a shadowed node tree): part, whole-screen and input-field translation. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTranslateTest {
    private StandInServer server;
    private TextRecognizeService service;
    private FloatBallService ballService;
    /**
     * Shadow of the window manager; its view list holds every window view the services have added
     * and not yet removed.
     */
    private ShadowWindowManagerImpl windows;
    /**
     * String events received from the default EventBus while this test is registered.
     */
    private final List<Object> posted = new ArrayList<>();

    /**
     * Called for each String posted to the default EventBus while registered.
     */
    @Subscribe
    public void onEvent(String event) {
        posted.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
        System.setProperty("translate.host", server.baseUrl());
        LanguagePrefs.Companion.setLanguage("es");
        LanguagePrefs.Companion.setLanguageToSend("en");
        ShadowSettings.setCanDrawOverlays(true);
        // Lets view animations actually run on the looper clock rather than end at once.
        ShadowView.setUseRealViewAnimations(true);
        Context app = RuntimeEnvironment.getApplication();
        windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        EventBus.getDefault().register(this);
        service = Robolectric.setupService(TextRecognizeService.class);
        ballService = Robolectric.setupService(FloatBallService.class);
        // Starts the ball with action type 0 through a hand-built intent, since Robolectric does
        // not deliver started-service commands itself.
        ballService.onStartCommand(new Intent(app, FloatBallService.class).putExtra("floatball_action_type", 0), 0, 1);
        // Runs the ball's queued setup so its window exists before any test calls ball().
        idle(0);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Turns whole-screen mode off, clears the overlay views, then destroys both services; the
        // idle that follows runs these queued messages before the server goes away.
        FloatBallHelper.Companion.updateAllTranslateOnValue(false, "");
        OverlayViewHelper.Companion.getInstance().sendDelayedMessage(OverlayViewHelper.Companion.getMsgClearViews(), 0);
        ballService.onDestroy();
        service.onDestroy();
        idle(0);
        System.clearProperty("translate.host");
        server.stop();
        ShadowView.setUseRealViewAnimations(false);
    }

    @Test
    public void connectPostsItsEventAndLeavesTheNoPermissionState() {
        // 3 is the state the test name calls the no-permission state; connecting is expected to
        // move it to 1 and post the alreadyOpenPermission event.
        assertEquals(3, ball().getFloatBallState());
        service.onServiceConnected();
        idle(0);
        assertTrue(posted.contains("alreadyOpenPermission"));
        assertEquals(1, ball().getFloatBallState());
    }

    @Test
    public void partTranslationCoversTheBlockUnderTheBallWithItsTranslation() throws Exception {
        service.onServiceConnected();
        // One text block spanning y 60 to 300 across the full 320-pixel width, so the ball dropped
        // at (150, 200) lands inside it.
        screen(text("the house is big", new Rect(0, 60, 320, 300)));
        drag(150, 200);
        // Advances the clock by 150 ms so delayed work triggered by the drag can run.
        idle(150);
        OverLayView overlay = waitForText(OverLayView.class, "La casa es grande");
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) overlay.getLayoutParams();
        // The overlay is expected to be the block height plus 120: 300 - 60 = 240, 240 + 120 =
        // 360.
        assertEquals(300 - 60 + 120, lp.height);
        waitFor(() -> !spinnerShown());
    }

    @Test
    public void partTranslationFailureLeavesTheSourceReadableAndStopsTheSpinner() throws Exception {
        service.onServiceConnected();
        // Uses the target language "de", which this test takes to be a failing one; the overlay
        // then shows the source text unchanged.
        LanguagePrefs.Companion.setLanguage("de");
        screen(text("the house is big", new Rect(0, 60, 320, 300)));
        drag(150, 200);
        idle(150);
        waitForText(OverLayView.class, "the house is big");
        waitFor(() -> !spinnerShown());
    }

    @Test
    public void doubleTapTranslatesEveryVisibleTextNode() throws Exception {
        service.onServiceConnected();
        screen(text("the house is big", new Rect(0, 60, 320, 120)), text("the dog is small", new Rect(0, 200, 320, 260)));
        // Taps at (20, 200), away from both blocks, so only whole-screen mode is triggered.
        doubleTap();
        idle(150);
        assertTrue(FloatBallHelper.Companion.isAllTranslateOn());
        waitForText(OverLayView.class, "La casa es grande");
        waitForText(OverLayView.class, "El perro es pequeño");
        // A window-state change from another package, here a launcher, is expected to end
        // whole-screen mode and remove every overlay.
        AccessibilityEvent leave = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        leave.setPackageName("com.android.launcher3");
        service.onAccessibilityEvent(leave);
        waitFor(() -> windowsOf(OverLayView.class).isEmpty());
        assertFalse(FloatBallHelper.Companion.isAllTranslateOn());
    }

    @Test
    public void doubleTapOnACrowdedScreenAddsAtMostFiftyOverlays() {
        service.onServiceConnected();
        LanguagePrefs.Companion.setLanguage("de"); // answered at once, so no translations queue up
        AccessibilityNodeInfo[] lines = new AccessibilityNodeInfo[60];
        // All 60 nodes share one rectangle; the overlay count is still cut to 50.
        for (int i = 0; i < lines.length; i++) lines[i] = text("line " + i, new Rect(0, 60, 320, 120));
        screen(lines);
        doubleTap();
        idle(150);
        assertEquals(50, windowsOf(OverLayView.class).size());
    }

    @Test
    public void inputFieldGetsTheOtherLanguageThenItsSourceBack() throws Exception {
        service.onServiceConnected();
        AccessibilityNodeInfo field = editText("la casa es grande");
        screen(field);
        drag(150, 200);
        idle(150);
        // A single OverLayEditText covers the field while its translation is pending.
        assertTrue(windowsOf(OverLayEditText.class).size() == 1);
        // The field text changes only through the ACTION_SET_TEXT listener in editText, so this
        // shows the service wrote the translation into the node.
        waitFor(() -> "The house is big".equals(String.valueOf(field.getText())));
        // Ends the open first gesture before the second drag on the same field, which is expected
        // to restore the source text.
        touch(MotionEvent.ACTION_UP, SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 150, 200);
        drag(150, 200);
        idle(150);
        assertEquals("la casa es grande", String.valueOf(field.getText()));
    }

    @Test
    public void inputFieldTranslationFailureDropsTheCoverAndKeepsTheText() throws Exception {
        service.onServiceConnected();
        // Uses the send language "fr", which this test takes to be a failing one; the cover must
        // go, the text must stay and the no-result toast must show.
        LanguagePrefs.Companion.setLanguageToSend("fr");
        AccessibilityNodeInfo field = editText("la casa es grande");
        screen(field);
        drag(150, 200);
        idle(150);
        waitFor(() -> windowsOf(OverLayEditText.class).isEmpty());
        assertEquals("la casa es grande", String.valueOf(field.getText()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.translate_no_result), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inputFieldCutToItsMaxLengthGetsItsSourceBack() throws Exception {
        service.onServiceConnected();
        AccessibilityNodeInfo field = editText("la casa es grande");
        // The translation is cut to 12 characters: "The house is big" becomes "The house is".
        field.setMaxTextLength(12);
        screen(field);
        drag(150, 200);
        idle(150);
        waitFor(() -> "The house is".equals(String.valueOf(field.getText())));
        touch(MotionEvent.ACTION_UP, SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 150, 200);
        drag(150, 200);
        idle(150);
        assertEquals("la casa es grande", String.valueOf(field.getText()));
    }

    @Test
    public void blankInputFieldDropsTheCoverAndSaysThereIsNoContent() {
        service.onServiceConnected();
        // Whitespace-only text counts as no content: no cover, no spinner, and the
        // no_translate_content toast.
        screen(editText("   "));
        drag(150, 200);
        idle(150);
        assertTrue(windowsOf(OverLayEditText.class).isEmpty());
        assertFalse(spinnerShown());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_translate_content), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inputFieldWithWordArtOnGetsAStyledVariant() {
        service.onServiceConnected();
        // Enables word art with type 2 and position 1, so the expected text is element 1 of
        // StyleTwoConverter's variants of "hello".
        TranslateApp.setFloatTransEnable(true);
        TranslateApp.setCurrentType(2);
        TranslateApp.setCurrentPosition(1);
        AccessibilityNodeInfo field = editText("hello");
        screen(field);
        drag(150, 200);
        idle(150);
        assertEquals(StyleTwoConverter.INSTANCE.convert("hello").get(1), String.valueOf(field.getText()));
        TranslateApp.setFloatTransEnable(false);
    }

    private FloatBallView ball() {
        // Takes the first FloatBallView among the windows; it throws if the ball window is absent.
        return windowsOf(FloatBallView.class).get(0);
    }

    private boolean spinnerShown() {
        // True if any LoadingView window is currently visible.
        for (LoadingView v : windowsOf(LoadingView.class)) {
            if (v.getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    private <T extends View> List<T> windowsOf(Class<T> type) {
        List<T> found = new ArrayList<>();
        // Looks only at top-level window views, not at views nested inside them.
        for (View v : windows.getViews()) {
            if (type.isInstance(v)) found.add(type.cast(v));
        }
        return found;
    }

    /**
     * Each candidate is cast to TextView, so the type passed must be a TextView subclass; a
     * matching view is recorded in hit[0] and returned.
     */
    private <T extends View> T waitForText(Class<T> type, String text) throws InterruptedException {
        Object[] hit = new Object[1];
        waitFor(() -> {
            for (T v : windowsOf(type)) {
                if (text.equals(String.valueOf(((android.widget.TextView) v).getText()))) hit[0] = v;
            }
            return hit[0] != null;
        });
        return type.cast(hit[0]);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling plus a 20 ms sleep, about ten seconds, then one last check so
        // a timeout fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(0);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle(long millis) {
        // Advances the main looper clock by millis, running every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Drags the ball (without a long press) so that it rests near (x, y). */
    private void drag(int x, int y) {
        // DOWN at (5, 5), then a MOVE 20 ms later to (x, y); no UP is sent, so callers finish the
        // gesture before dragging again.
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, t, 5, 5);
        touch(MotionEvent.ACTION_MOVE, t, t + 20, x, y);
    }

    private void doubleTap() {
        // Two taps at (20, 200): down and up at 0 and 50 ms, then at 150 and 200 ms.
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, t, 20, 200);
        touch(MotionEvent.ACTION_UP, t, t + 50, 20, 200);
        touch(MotionEvent.ACTION_DOWN, t + 150, t + 150, 20, 200);
        touch(MotionEvent.ACTION_UP, t + 150, t + 200, 20, 200);
    }

    private void touch(int action, long down, long at, int x, int y) {
        // down is the gesture's start time and at is this event's time; the event is recycled once
        // the ball has handled it.
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        ball().dispatchTouchEvent(e);
        e.recycle();
    }

    private void screen(AccessibilityNodeInfo... children) {
        // The root spans 320 by 470 and becomes the service's active-window root, replacing any
        // earlier screen.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName("com.example.chat");
        root.setClassName("android.widget.FrameLayout");
        root.setBoundsInScreen(new Rect(0, 0, 320, 470));
        root.setVisibleToUser(true);
        ShadowAccessibilityNodeInfo shadowRoot = Shadow.extract(root);
        for (AccessibilityNodeInfo child : children) shadowRoot.addChild(child);
        ((org.robolectric.shadows.ShadowAccessibilityService) Shadow.extract(service)).setRootInActiveWindow(root);
    }

    private static AccessibilityNodeInfo text(String text, Rect bounds) {
        // A visible TextView node from the same package as the root, so tests can place text at
        // given bounds.
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setPackageName("com.example.chat");
        node.setClassName("android.widget.TextView");
        node.setText(text);
        node.setBoundsInScreen(bounds);
        node.setVisibleToUser(true);
        return node;
    }

    /** An input field of the other app: ACTION_SET_TEXT replaces its text. */
    private static AccessibilityNodeInfo editText(String text) {
        AccessibilityNodeInfo node = text(text, new Rect(0, 60, 320, 300));
        node.setClassName("android.widget.EditText");
        ShadowAccessibilityNodeInfo shadow = Shadow.extract(node);
        // Stands in for the other app: ACTION_SET_TEXT replaces the node text with the bundle's
        // charsequence, and every other action is refused.
        shadow.setOnPerformActionListener((action, args) -> {
            if (action != AccessibilityNodeInfo.ACTION_SET_TEXT) return false;
            node.setText(((Bundle) args).getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE));
            return true;
        });
        return node;
    }
}
