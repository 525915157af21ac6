/*
 * Robolectric tests for PermissionGuideActivity, which lists the overlay and accessibility
 * permissions. open starts it as PermissionHelper does, for a result from a plain host activity,
 * and builds it from the recorded intent. The finish button stays disabled until both rows show
 * state_enable: the overlay row is reread on resume from ShadowSettings, and the accessibility row
 * changes when TextRecognizeService connects. Finishing through the tip dialog returns RESULT_OK,
 * and back returns RESULT_CANCELED.
 */
package com.garmedor.translate.feature.userguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;

import app.permission.PermissionHelper;
import com.garmedor.translate.service.TextRecognizeService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import language.translate.stylish.text.R;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideTest {
    /**
     * Set only by the test that connects the service; it is a field so that disconnect can destroy
     * it even when an assertion fails first.
     */
    private TextRecognizeService access;

    @After
    public void disconnect() {
        if (access != null) access.onDestroy();
    }

    /**
     * The helper's intent must resolve to PermissionGuideActivity before the activity is built
     * from it, so the screen gets exactly the intent and extras the app sends.
     */
    private ActivityController<PermissionGuideActivity> open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper.INSTANCE.startPermissionGuideActivityForResult(host);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PermissionGuideActivity.class.getName(),
                host.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(PermissionGuideActivity.class, intent).setup();
    }

    /**
     * Returns the drawable resource that a row's state icon was created from; row is the id of the
     * row view, and permission_state_iv is looked up inside it.
     */
    private int stateRes(Activity a, int row) {
        return shadowOf(((ImageView) a.findViewById(row).findViewById(R.id.permission_state_iv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void finishOnlyWithBothPermissionsThenTipReturnsOk() {
        // Overlay permission starts out denied, so both rows begin disabled and finish is off.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<PermissionGuideActivity> c = open();
        PermissionGuideActivity guide = c.get();
        assertFalse(guide.findViewById(R.id.finish_btn).isEnabled());

        guide.findViewById(R.id.access_permissionitem).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        guide.findViewById(R.id.float_permissionitem).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(guide).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true); // granted in the settings screen, back on resume
        // Pausing and resuming mimics coming back from the settings screen; the resume is what
        // rereads the overlay permission.
        c.pause().resume();
        assertEquals(R.drawable.state_enable, stateRes(guide, R.id.float_permissionitem));
        assertEquals(R.drawable.state_disable, stateRes(guide, R.id.access_permissionitem));
        // One granted permission is not enough to enable finish.
        assertFalse(guide.findViewById(R.id.finish_btn).isEnabled());

        // The service is built without create; only onServiceConnected runs, by reflection,
        // because it is protected in AccessibilityService.
        access = Robolectric.buildService(TextRecognizeService.class).get();
        ReflectionHelpers.callInstanceMethod(access, "onServiceConnected"); // posts "alreadyOpenPermission"
        // No resume happens here: the accessibility row and the finish button change from the
        // service's connect notice alone.
        assertEquals(R.drawable.state_enable, stateRes(guide, R.id.access_permissionitem));
        assertTrue(guide.findViewById(R.id.finish_btn).isEnabled());

        guide.findViewById(R.id.finish_btn).performClick();
        // Finish does not close the screen; it opens a tip dialog, and only that dialog's btn_yes
        // finishes with RESULT_OK.
        AlertDialog tip = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        assertFalse(guide.isFinishing());
        tip.getWindow().findViewById(R.id.btn_yes).performClick();
        assertFalse(tip.isShowing());
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        c.destroy();
    }

    @Test
    public void backReturnsCanceled() {
        ActivityController<PermissionGuideActivity> c = open();
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c.get()).getResultCode());
        c.destroy();
    }
}
