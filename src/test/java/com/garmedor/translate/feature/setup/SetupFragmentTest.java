/*
 * Robolectric tests for the settings tab of MMainActivity, for a user who is not logged in. Each
 * test builds a fresh main activity, clicks tab_setup and drains the main looper so the tab's
 * views are in place. It then checks the header text or which activity a row click starts.
 */
package com.garmedor.translate.feature.setup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.garmedor.translate.feature.main.MMainActivity;
import com.zk.libthirdsdk.utils.MoreAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import language.translate.stylish.text.R;

@RunWith(RobolectricTestRunner.class)
public class SetupFragmentTest {

    @Test
    public void loggedOutHeaderAndMoreAppsRow() {
        MMainActivity main = Robolectric.buildActivity(MMainActivity.class).setup().get();
        main.findViewById(R.id.tab_setup).performClick();
        // Idling the main looper runs the work posted by the tab click; without it the user_name
        // and row views looked up below may not be attached yet.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(main.getString(R.string.text_no_login),
                ((TextView) main.findViewById(R.id.user_name)).getText().toString());

        main.findViewById(R.id.layout_more_app).performClick();
        // getNextStartedActivity consumes one recorded start, here the one made by the more-apps
        // row click.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MoreAppActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void vipRowAsksALoggedOutUserToLogIn() {
        MMainActivity main = Robolectric.buildActivity(MMainActivity.class).setup().get();
        main.findViewById(R.id.tab_setup).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // The test relies on the fresh activity having no logged-in user, so a VIP row click is
        // expected to start LoginActivity.
        main.findViewById(R.id.layout_member_vip).performClick();
        assertEquals(com.garmedor.translate.billing.LoginActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
