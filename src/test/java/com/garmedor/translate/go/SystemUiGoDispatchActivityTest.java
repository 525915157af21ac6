/*
 * Robolectric tests for the activity the system UI launches. With overlay drawing denied, it shows
 * a dialog whose negative button opens MMainActivity and finishes the activity. When LanguagePrefs
 * records the app as not yet opened, it shows a first-open box with a checkbox. After
 * MMainActivity has been set up from the intent the dispatch activity started, a shortcut to
 * MMainActivity is pinned if the box was ticked. The shortcut manager and LanguagePrefs persist
 * between the helper's two starts within one test.
 */
package com.garmedor.translate.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.ShortcutManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garmedor.translate.feature.main.MMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import app.popup.LanguagePrefs;
import language.translate.stylish.text.R;

@RunWith(RobolectricTestRunner.class)
public class SystemUiGoDispatchActivityTest {
    @Test
    public void withoutOverlayPermissionTheRepairDialogShows() {
        // Marks the app as already opened and the user guide as already shown, so the dialog read
        // below is expected to be the overlay-permission one rather than the first-open box.
        LanguagePrefs.Companion.set(LanguagePrefs.Companion.getKeyIsOpened(), true);
        LanguagePrefs.Companion.set(LanguagePrefs.Companion.getKeyHasShownUserGuide(), true);
        ShadowSettings.setCanDrawOverlays(false);
        SystemUiGoDispatchActivity activity = Robolectric.buildActivity(SystemUiGoDispatchActivity.class).setup().get();

        // getLatestDialog returns the most recently shown dialog; the cast holds because the
        // activity shows an AlertDialog here.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.systemui_go_dialog_not_drawoverlays_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs work queued by the click before the started activity and the finishing state are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(MMainActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSystemUiOpensItAndItsFirstOpenBoxPinsTheShortcutOnlyWhenTicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The activity must be exported, or an outside component such as the system UI could not
        // start it.
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, SystemUiGoDispatchActivity.class), 0).exported);
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        // The unticked start runs first, so the empty check is not spoiled by the pin the ticked
        // start leaves behind.
        startFromFirstOpen(false);
        assertTrue(shortcuts.getPinnedShortcuts().isEmpty());
        startFromFirstOpen(true);
        // After the ticked start, index 0 is expected to hold the one pinned shortcut, whose
        // intent targets MMainActivity.
        assertEquals(MMainActivity.class.getName(),
                shortcuts.getPinnedShortcuts().get(0).getIntent().getComponent().getClassName());
    }

    private static void startFromFirstOpen(boolean ticked) {
        // Resets the opened flag so every call goes through the first-open box again.
        LanguagePrefs.Companion.set(LanguagePrefs.Companion.getKeyIsOpened(), false);
        SystemUiGoDispatchActivity activity = Robolectric.buildActivity(SystemUiGoDispatchActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(ticked);
        // Closing with the negative button is what leads the activity to start MMainActivity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Sets up MMainActivity from the exact intent the dispatch activity started; the pin
        // assertions in the caller run only after this step.
        Robolectric.buildActivity(MMainActivity.class, Shadows.shadowOf(activity).getNextStartedActivity()).setup();
    }
}
