package com.garmedor.translate.floatball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatBallServiceTest {
    @Test
    public void ballShowsWhenSwitchedOnAndGoesWhenSwitchedOff() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        FloatBallService service = Robolectric.setupService(FloatBallService.class);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadowWm = (ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm);
        service.onStartCommand(start(app, 0), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, FloatBallHelper.Companion.isFloatBallShown());
        int shown = shadowWm.getViews().size();
        service.onStartCommand(start(app, 1), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, FloatBallHelper.Companion.isFloatBallShown());
        assertEquals(true, shadowWm.getViews().size() < shown);
        service.onDestroy();
    }

    private static Intent start(Context ctx, int action) {
        return new Intent(ctx, FloatBallService.class).putExtra("floatball_action_type", action).putExtra("open_floatball_type", 0);
    }
}
