package com.zk.libthirdsdk.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zk.libthirdsdk.view.StarCountView;

import language.translate.stylish.text.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

    @Test
    public void storedAppsFillTheWall() {
        Context context = RuntimeEnvironment.getApplication();
        AppPrefs.putLong2(context, "key_moreapp_refresh", System.currentTimeMillis());
        AppPrefs.putString2(context, "key_moreapp_data",
                "[{\"title\":\"Notes\",\"btn_text\":\"Open\",\"star_count\":3},{\"title\":\"Clock\",\"btn_text\":\"Open\",\"star_count\":5}]");
        Intent intent = new Intent(context, MoreAppActivity.class).putExtra("from", "More apps");
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class, intent).setup().get();

        assertEquals("More apps", ((TextView) activity.findViewById(R.id.tv_title_middle)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView_moreapp);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Notes", ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        assertEquals(3, ((StarCountView) list.getChildAt(0).findViewById(R.id.star_count_view)).getChildCount());
    }

    @Test
    public void nothingStoredGivesAnEmptyWall() {
        Context context = RuntimeEnvironment.getApplication();
        AppPrefs.putLong2(context, "key_moreapp_refresh", System.currentTimeMillis());
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView_moreapp);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
