/*
 * Robolectric tests for KotlinWebViewActivity. The companion's openDisclaimer and openUrl start it
 * from the application context; each test builds the activity from the recorded intent and
 * inspects the WebView inside HnWebViewWithProgress through its shadow. Back moves through the
 * WebView's history while there is an earlier page and finishes the activity after that. The news
 * JavaScript bridge is expected on the disclaimer page, and not on another https page or on the
 * disclaimer page over http.
 */
package com.garmedor.translate.feature.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garmedor.translate.view.HnWebViewWithProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import d2.NewsJsInterface;
import language.translate.stylish.text.R;

@RunWith(RobolectricTestRunner.class)
public class KotlinWebViewActivityTest {

    @Test
    public void showsThePageWithItsTitleAndBackGoesBackThenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        KotlinWebViewActivity.Companion.openDisclaimer(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        KotlinWebViewActivity activity = Robolectric.buildActivity(KotlinWebViewActivity.class, intent).setup().get();

        assertEquals(app.getString(R.string.text_disclaimer),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView web = ((HnWebViewWithProgress) activity.findViewById(R.id.webView)).getWebView();
        assertEquals("https://prod.vendor.example/snaptrans.html", shadowOf(web).getLastLoadedUrl());
        // The shadow records each addJavascriptInterface call by name, so the bridge is fetched as
        // news and its type checked.
        assertTrue(shadowOf(web).getJavascriptInterface("news") instanceof NewsJsInterface);

        // Two pushed entries give the shadow a back history, so the first back press can go back.
        shadowOf(web).pushEntryToHistory("http://prod.vendor.example/snaptrans.html");
        shadowOf(web).pushEntryToHistory("http://prod.vendor.example/next.html");
        activity.onBackPressed();
        // The first press must call goBack once and leave the activity open.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // goBack moved the shadow one entry back and there is no earlier page left, so this second
        // press closes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherPagesAndCleartextOnesGetNoBridge() {
        Application app = RuntimeEnvironment.getApplication();
        // The second URL is the disclaimer page over plain http, so the bridge is seen to depend
        // on the scheme as well as the page.
        for (String url : new String[]{"https://example.org/news", "http://prod.vendor.example/snaptrans.html"}) {
            KotlinWebViewActivity.Companion.openUrl(app, url);
            KotlinWebViewActivity activity = Robolectric.buildActivity(KotlinWebViewActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            WebView web = ((HnWebViewWithProgress) activity.findViewById(R.id.webView)).getWebView();
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            assertNull(shadowOf(web).getJavascriptInterface("news"));
        }
    }
}
