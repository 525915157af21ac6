/*
 * Checks the update dialog that MMainActivity shows from the ads config JSON stored in AppPrefs.
 * pressUpdate writes a config with update_show true and version 2, launches the activity and finds
 * the dialog by its OK button. It then clicks that button and returns the activity intent the
 * click started.
 */
package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garmedor.translate.feature.main.MMainActivity;
import com.zk.libthirdsdk.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import language.translate.stylish.text.R;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The update dialog is the showing one that contains bt_d_ok, which sets it apart from other
     * shown dialogs. Returns null when no dialog qualifies.
     */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.bt_d_ok) != null) return dialog;
        }
        return null;
    }

    private Intent pressUpdate(String url) {
        AppPrefs.putString2(app, AppPrefs.adsConfigKey, "{\"update_show\":true,\"update_version\":2,"
                + "\"update_url\":\"" + url + "\",\"update_title\":\"New version\",\"update_content\":\"Faster\"}");
        Robolectric.buildActivity(MMainActivity.class).setup();
        Dialog dialog = updateDialog();
        assertEquals("New version", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Discards activities started during launch so the intent returned below is the one from
        // the OK click.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        dialog.findViewById(R.id.bt_d_ok).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void newerVersionOpensTheStoreOrTheUrl() {
        assertEquals("market://details?id=language.translate.stylish.text",
                pressUpdate("language.translate.stylish.text").getDataString());
        assertEquals("https://get.example/app.apk", pressUpdate("https://get.example/app.apk").getDataString());
    }

    @Test
    public void noRemoteConfigShowsNoDialog() {
        // With no stored config, no dialog with the OK button may appear.
        Robolectric.buildActivity(MMainActivity.class).setup();
        assertNull(updateDialog());
    }
}
