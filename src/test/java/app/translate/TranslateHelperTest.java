/*
 * Runs TranslateHelper against a StandInServer and inspects the code and content its listener
 * receives. Two tests make one server path answer 503 and check that a translation still arrives
 * through the other path. A third uses a target language that ends with the failed code and null
 * content.
 */
package app.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garmedor.translatelib.data.TranslateData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TranslateHelperTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server is started for each test. Its base URL is placed in translate.host before
        // any request and cleared afterwards, so other tests do not inherit it.
        server = new StandInServer();
        server.start();
        System.setProperty("translate.host", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("translate.host");
        server.stop();
    }

    /** Queues text through TranslateHelper and waits for the listener: {code, content}. */
    private Object[] translate(String text, String to) throws InterruptedException {
        // Index 0 holds the code and index 1 the content; a non-null code means the listener has
        // run.
        Object[] result = new Object[2];
        TranslateData data = new TranslateData(text, "", to, "test", (code, content) -> {
            result[0] = code;
            result[1] = content;
        });
        TranslateHelper.Companion.getInstance(RuntimeEnvironment.getApplication()).translate(data);
        // Waits up to 1000 rounds of 20 ms (about 20 s), draining the main looper each round so
        // callbacks posted there run. It returns nulls if the listener never fires.
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return result;
    }

    @Test
    public void translatesThroughGoogle() throws Exception {
        // A 503 on /ttranslatev3 leaves /translate_a/single as the only path able to answer.
        server.handle("/ttranslatev3", exchange -> StandInServer.reply(exchange, 503, "text/html", "down"));
        Object[] result = translate("the house is big", "es");
        assertEquals(TranslateConstants.INSTANCE.getTypeTranslateResult(), result[0]);
        assertEquals("La casa es grande", result[1]);
    }

    @Test
    public void fallsBackToBingWhenGoogleFails() throws Exception {
        // Here /translate_a/single fails, so the result must come from /ttranslatev3.
        server.handle("/translate_a/single", exchange -> StandInServer.reply(exchange, 503, "text/html", "down"));
        Object[] result = translate("la casa es grande", "en");
        assertEquals(TranslateConstants.INSTANCE.getTypeTranslateResult(), result[0]);
        assertEquals("The house is big", result[1]);
    }

    @Test
    public void pairWithoutEngineReachesListenerAsFailure() throws Exception {
        Object[] result = translate("the house is big", "fr");
        assertEquals(TranslateConstants.INSTANCE.getTypeFailed(), result[0]);
        assertNull(result[1]);
    }
}
