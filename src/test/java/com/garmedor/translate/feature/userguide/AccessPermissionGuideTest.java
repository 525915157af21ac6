/*
 * Robolectric tests for PermissionHelper's accessibility permission request. From an activity, the
 * first request records two starts: the accessibility settings screen and the
 * AccessPermissionGuideActivity hint, which closes on a tap. Once LanguagePrefs records the hint
 * as shown, a request starts only the settings screen, for a result. From the application context
 * it is a plain start of the settings screen.
 */
package com.garmedor.translate.feature.userguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import app.permission.PermissionHelper;
import app.popup.LanguagePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import language.translate.stylish.text.R;

@RunWith(RobolectricTestRunner.class)
public class AccessPermissionGuideTest {
    @Test
    public void hintOverSettingsFirstTimeClosesOnTap() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper.INSTANCE.requestAccessPermissionFromActivity(host);
        Intent hint = shadowOf(host).getNextStartedActivity(); // started last, on top of the settings
        assertEquals(AccessPermissionGuideActivity.class.getName(),
                host.getPackageManager().resolveActivity(hint, 0).activityInfo.name);
        // The other recorded start is the settings screen itself.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());

        AccessPermissionGuideActivity guide = Robolectric.buildActivity(AccessPermissionGuideActivity.class, hint).setup().get();
        guide.findViewById(R.id.permission_hint_id).performClick();
        assertTrue(guide.isFinishing());

        // once the video guide has shown the hint, only the settings open, for a result
        LanguagePrefs.Companion.set(LanguagePrefs.Companion.getKeyHasShownAccessPermissionHint(), true);
        PermissionHelper.INSTANCE.requestAccessPermissionFromActivity(host);
        // The for-result record must carry getAccessibilityRequestCode, so the calling activity
        // can match the result in onActivityResult.
        ShadowActivity.IntentForResult settings = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.intent.getAction());
        assertEquals(PermissionHelper.INSTANCE.getAccessibilityRequestCode(), settings.requestCode);
        shadowOf(host).getNextStartedActivity(); // the same settings start, and no hint
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void contextRequestFromTheApplicationOpensTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // An application context has no activity to return a result to, so only a plain start of
        // the settings screen is expected.
        PermissionHelper.INSTANCE.requestAccessPermissionFromContext(app);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
