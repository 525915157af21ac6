/*
 * Tests the SDK's test activity. With debug logging on, clicking each of the three ad buttons must
 * log the failure messages for the interstitial and video ads, and must leave the ad placeholder
 * with no children.
 */
package com.zk.libthirdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.zk.libthirdsdk.utils.Loggers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import language.translate.stylish.text.R;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @After
    public void tearDown() {
        // Turns debug logging off again, since the flag is static and would carry into later
        // tests.
        Loggers.debug = false;
    }

    @Test
    public void eachButtonRequestsAnAdThatAnswersNoFill() {
        // Debug mode makes Loggers write under Loggers.TAG, which ShadowLog captures for the
        // checks below.
        Loggers.debug = true;
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        for (int id : new int[] {R.id.btn_chaping, R.id.btn_native, R.id.btn_video}) {
            activity.findViewById(id).performClick();
        }
        // Runs queued main-thread work so the ad callbacks have logged before the logs are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Loggers.TAG)) logged.add(item.msg);
        assertTrue(logged.contains("onAdFailedToLoad 插屏广告失败"));
        assertTrue(logged.contains("onAdFailedToLoad 视频加载失败"));
        // The native ad adds no view to the placeholder when nothing is filled.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fl_adplace)).getChildCount());
    }
}
