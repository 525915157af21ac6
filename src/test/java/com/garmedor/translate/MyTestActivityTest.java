/*
 * Launches MyTestActivity and checks that its banner view is attached. It also checks that setup
 * posts exactly one GenericEvent on the default EventBus, with type 1 and data true.
 */
package com.garmedor.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import event.GenericEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTestActivityTest {
    private final List<GenericEvent<?>> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(GenericEvent<?> e) {
        posted.add(e);
    }

    @Test
    public void startsWithBannerAndTurnsWholeScreenOn() {
        // Registered before setup so the event posted while the activity starts is caught. The
        // finally block unregisters even when an assertion fails, so later tests do not collect
        // into this list.
        EventBus.getDefault().register(this);
        try {
            MyTestActivity a = Robolectric.buildActivity(MyTestActivity.class).setup().get();
            assertNotNull(a.banner.getParent());
            assertEquals(1, posted.size());
            assertEquals(1, posted.get(0).getType());
            assertEquals(true, posted.get(0).getData());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
