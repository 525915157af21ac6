/*
 * Tests the user-guide entry. The launcher's intent must resolve to TranslateAppUserGuideActivity,
 * and without accessibility enabled, the guide's left button reads the access-permission title.
 * Pressing it starts a hint and then the accessibility settings.
 */
package com.garmedor.translate.userguide;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;

import com.garmedor.translate.feature.userguide.UserGuideLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import language.translate.stylish.text.R;

@RunWith(RobolectricTestRunner.class)
public class UserGuideTest {
    @Test
    public void launcherStartsTheGuide() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserGuideLauncher.Companion.launch(host, true);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        // Resolving through the package manager names the target class whether the started intent
        // is explicit or implicit.
        assertEquals(TranslateAppUserGuideActivity.class.getName(),
                host.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }

    @Test
    public void withoutAccessibilityTheGuideAsksForIt() {
        TranslateAppUserGuideActivity guide = Robolectric.buildActivity(TranslateAppUserGuideActivity.class).setup().get();
        Button left = guide.findViewById(R.id.left_btn);
        // A fresh Robolectric environment has no accessibility service enabled, so the button is
        // expected to ask for it.
        assertEquals(guide.getString(R.string.configuration_access_permission_title), left.getText().toString());
        left.performClick();
        Shadows.shadowOf(guide).getNextStartedActivity(); // the hint over the settings (first time)
        // The hint is the first started activity and was taken on the line above, so this read
        // returns the settings intent.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, Shadows.shadowOf(guide).getNextStartedActivity().getAction());
    }
}
