/*
 * Tests the no-network alert shown from the application context. It is expected to appear as an
 * overlay window titled no_network, to stay the single alert when requested again, and, on its
 * positive button, to open Wi-Fi settings in a new task and close itself.
 */
package com.garmedor.translate.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import language.translate.stylish.text.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NetworkHelperTest {
    @Test
    public void noNetworkOverlayAlertOpensWifiSettings() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkHelper.INSTANCE.showNetworkRequestDialog(app);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // An Application context has no activity window, so the alert must use the
        // application-overlay window type to be shown at all.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.getWindow().getAttributes().type);
        assertEquals(app.getString(R.string.no_network), shadowOf(dialog).getTitle().toString());
        NetworkHelper.INSTANCE.showNetworkRequestDialog(app); // one alert at a time
        // The second request did not create a new dialog: the latest one is still the first.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click's queued work run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent wifi = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.getAction());
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((wifi.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(dialog.isShowing());
    }
}
