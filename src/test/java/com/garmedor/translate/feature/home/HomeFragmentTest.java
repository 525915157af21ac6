/*
 * Tests the language pair on MMainActivity's home screen: picking the other language through
 * SearchActivity, swapping the two sides, and the ball switch after the user guide returns. Each
 * change is also checked on a second MMainActivity and through LanguagePrefs, to show it was
 * stored. Activity results are handed back with receiveResult because the activities are built
 * separately.
 */
package com.garmedor.translate.feature.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.translate.feature.main.MMainActivity;
import com.garmedor.translate.feature.search.SearchActivity;
import com.garmedor.translate.feature.userguide.UserGuideLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.popup.LanguagePrefs;
import language.translate.stylish.text.R;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Draining the main looper lets work posted during setup finish before any view is read.
     */
    private static MMainActivity start() {
        MMainActivity host = Robolectric.buildActivity(MMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedLanguageShowsOnHomeAndStaysAfterRestart() throws InterruptedException {
        MMainActivity host = start();
        host.findViewById(R.id.rl_other_lan).performClick();
        // Tapping the other-language box must start SearchActivity for a result. Its intent is
        // reused to build the search screen.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), request.intent.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request.intent).setup().get();
        RecyclerView list = search.findViewById(R.id.recycler_language);
        ((EditText) search.findViewById(R.id.et_search)).setText("Spanish");
        // Filtering is asynchronous, so this waits up to 150 rounds of 20 ms for the list to
        // narrow to a single row.
        for (int i = 0; i < 150 && list.getAdapter().getItemCount() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // RecyclerView creates no child views until it is measured and laid out. A fixed 1000 by
        // 10000 layout gives getChildAt(0) a row to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
        list.getChildAt(0).performClick();
        // Passes the search screen's result code and intent back to the home screen as its
        // activity result.
        shadowOf(host).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Spanish", text(host, R.id.tv_others_lan));
        assertEquals("es", LanguagePrefs.Companion.getLanguageToSend());
        // A freshly started MMainActivity still showing Spanish proves the choice was stored, not
        // just displayed.
        assertEquals("Spanish", text(start(), R.id.tv_others_lan));
    }

    @Test
    public void swapExchangesNamesAndCodes() {
        MMainActivity host = start();
        String mine = text(host, R.id.tv_yours_lan);
        String other = text(host, R.id.tv_others_lan);
        String myCode = LanguagePrefs.Companion.getLanguage();
        String otherCode = LanguagePrefs.Companion.getLanguageToSend();

        // Swapping must exchange both the shown names and the stored codes, and the new order must
        // survive a restart.
        host.findViewById(R.id.iv_change_arrow).performClick();

        assertEquals(other, text(host, R.id.tv_yours_lan));
        assertEquals(mine, text(host, R.id.tv_others_lan));
        assertEquals(otherCode, LanguagePrefs.Companion.getLanguage());
        assertEquals(myCode, LanguagePrefs.Companion.getLanguageToSend());
        assertEquals(other, text(start(), R.id.tv_yours_lan));
    }

    @Test
    public void guideResultWithoutLanguageTurnsTheBallOn() {
        MMainActivity host = start();
        // The guide result is delivered straight to each HomeFragment, with null data for a guide
        // that returned no language.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) f.onActivityResult(UserGuideLauncher.requestCode, Activity.RESULT_OK, null);
        }
        // The ball switch's tag is cast to Boolean and must be true after the result.
        assertTrue((Boolean) host.findViewById(R.id.iv_ball_tf).getTag());
    }
}
