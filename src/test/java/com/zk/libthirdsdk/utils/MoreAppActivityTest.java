/*
 * Robolectric tests for the more-apps wall: two build MoreAppActivity over app data seeded in
 * AppPrefs, one binds MoreAppAdapter cells directly, and one aims SysUtils.refreshMoreApp at a
 * local HTTP server that always fails. The last one sets the JVM-wide translate.host property and
 * clears it in a finally block, so later tests are unaffected.
 */
package com.zk.libthirdsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.zk.libthirdsdk.bean.AppItem;
import com.zk.libthirdsdk.view.StarCountView;

import language.translate.stylish.text.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

    @Test
    public void storedAppsFillTheWall() {
        Context context = RuntimeEnvironment.getApplication();
        // Stores a refresh time of now before the activity starts, and the checks below then
        // expect the two apps from the stored JSON.
        AppPrefs.putLong2(context, "key_moreapp_refresh", System.currentTimeMillis());
        AppPrefs.putString2(context, "key_moreapp_data",
                "[{\"title\":\"Notes\",\"btn_text\":\"Open\",\"star_count\":3},{\"title\":\"Clock\",\"btn_text\":\"Open\",\"star_count\":5}]");
        Intent intent = new Intent(context, MoreAppActivity.class).putExtra("from", "More apps");
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class, intent).setup().get();

        assertEquals("More apps", ((TextView) activity.findViewById(R.id.tv_title_middle)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView_moreapp);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these calls getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Notes", ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        // One child per star is expected: Notes stores star_count 3, so its view should hold 3
        // children.
        assertEquals(3, ((StarCountView) list.getChildAt(0).findViewById(R.id.star_count_view)).getChildCount());
    }

    @Test
    public void nothingStoredGivesAnEmptyWall() {
        Context context = RuntimeEnvironment.getApplication();
        AppPrefs.putLong2(context, "key_moreapp_refresh", System.currentTimeMillis());
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView_moreapp);
        // With only the refresh time stored and no data key, the list is expected to be empty
        // rather than missing.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void reusedCellShowsItsOwnStars() {
        Context context = RuntimeEnvironment.getApplication();
        AppItem notes = new AppItem();
        notes.setStar_count(3);
        AppItem clock = new AppItem();
        clock.setStar_count(5);
        MoreAppAdapter adapter = new MoreAppAdapter(context, Arrays.asList(notes, clock));
        MoreAppAdapter.AppViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // The holder is bound to Notes (3 stars) and then to Clock (5). A count of 5 means the
        // second bind replaced the stars, while 8 would mean it added to them.
        assertEquals(5, ((StarCountView) holder.itemView.findViewById(R.id.star_count_view)).getChildCount());
    }

    @Test
    public void serverErrorIsNotStoredAsTheAppList() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back below to build the host URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = "<html>Server Error</html>".getBytes();
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("translate.host", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Context context = RuntimeEnvironment.getApplication();
            // A failed refresh stores nothing, so the next call asks the server again.
            long end = System.currentTimeMillis() + 5000;
            // The loop ends at the second request or after 5 seconds, and the 50 ms pause gives
            // each refresh time to reach the server.
            while (requests.get() < 2 && System.currentTimeMillis() < end) {
                SysUtils.refreshMoreApp(context);
                Thread.sleep(50);
            }
            assertEquals(2, requests.get());
            assertNull(AppPrefs.getString2(context, "key_moreapp_data"));
        } finally {
            System.clearProperty("translate.host");
            server.stop(0);
        }
    }
}
