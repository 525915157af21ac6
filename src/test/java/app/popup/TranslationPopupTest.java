/*
 * Drives the overlay popup that TranslationPopup.show adds through the WindowManager, reading the
 * added views from Robolectric's ShadowWindowManagerImpl. Each action button is clicked, and the
 * test checks two things: the action's effect (clipboard content, a started share activity or a
 * started link activity) and that the overlay is gone afterwards.
 */
package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import language.translate.stylish.text.R;

@RunWith(RobolectricTestRunner.class)
public class TranslationPopupTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * Asserts exactly one overlay exists before returning it. A popup left behind by an earlier
     * click fails here instead of being clicked by mistake.
     */
    private View show(String text) {
        new TranslationPopup().show(app, text, 0);
        assertEquals(1, overlays().size());
        return overlays().get(0);
    }

    @Test
    public void copyPutsTheTextOnTheClipboardAndCloseRemovesTheOverlay() {
        show("la casa").findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("la casa", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(overlays().isEmpty());

        // The copy click already removed the first popup, so the close button is tested on a fresh
        // one.
        show("la casa").findViewById(R.id.tv_closeButton).performClick();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void shareSendsTheTextToWhatsApp() {
        // Installing a package named com.whatsapp gives the share path a target. The started
        // intent must name that package and carry the text as EXTRA_TEXT.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        show("la casa").findViewById(R.id.tv_share).performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("la casa", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void goOpensALinkCarryingTheWholeText() throws Exception {
        show("a b?c#d").findViewById(R.id.tv_go).performClick();
        assertTrue(overlays().isEmpty());
        Intent link = null;
        // The link activity starts asynchronously. The loop polls up to 100 times, 50 ms apart
        // (about 5 s), draining the main looper each round. If nothing arrives, link stays null
        // and the next assertion throws a NullPointerException.
        for (int i = 0; i < 100 && link == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            link = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The text contains a space, ? and #, which would split a URI into query and fragment
        // unless encoded. Getting it back whole as the last path segment shows it was encoded into
        // the path.
        assertEquals("a b?c#d", link.getData().getLastPathSegment());
    }
}
