/*
 * Robolectric tests for the offline language screen. They open it the way a user does from the
 * main activity and read its two lists, the downloaded languages and the ones that can be
 * downloaded, by binding view holders directly. Downloads go through the confirmation dialog.
 * Translation is checked through TranslateHelper with the active network removed, so a result can
 * only come from a downloaded model. English is expected to start in the downloaded list and to
 * offer no delete icon.
 */
package com.garmedor.translate.feature.offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.translate.feature.main.MMainActivity;
import com.garmedor.translatelib.data.TranslateData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.translate.TranslateConstants;
import app.translate.TranslateHelper;
import language.translate.stylish.text.R;

@RunWith(RobolectricTestRunner.class)
public class OfflineModeActivityTest {

    private OfflineModeActivity open() {
        // The main activity's settings tab and its offline-mode row are tapped so the test covers
        // the navigation, and the intent they start is reused to build the offline screen.
        MMainActivity main = Robolectric.buildActivity(MMainActivity.class).setup().get();
        main.findViewById(R.id.tab_setup).performClick();
        // The tab switch posts its fragment work to the main looper, so the offline row exists
        // only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.layout_offline_mode).performClick();
        OfflineModeActivity activity = Robolectric.buildActivity(OfflineModeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The row the list shows at that position. */
    private static View row(OfflineModeActivity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        // Creating and binding a holder by hand avoids layout, so any position can be read,
        // including rows that would be off screen; view type 0 is used for every row.
        RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
        recycler.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> names(OfflineModeActivity activity, int list) {
        List<String> names = new ArrayList<>();
        RecyclerView recycler = activity.findViewById(list);
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(activity, list, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static void tapAndConfirm(OfflineModeActivity activity, String name) {
        // The position is looked up by the shown name, so a language that is not listed gives -1
        // and the bind fails.
        row(activity, R.id.recycler_support_lan, names(activity, R.id.recycler_support_lan).indexOf(name))
                .findViewById(R.id.container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up in the framework fragment manager, not the support one, under
        // the adapter's simple class name as its tag.
        OfflineDownloadDialog dialog = (OfflineDownloadDialog) activity.getFragmentManager()
                .findFragmentByTag(OfflineModeAdapter.class.getSimpleName());
        // The check confirms that the dialog belongs to the tapped language before its download
        // button is pressed.
        assertEquals(name, ((TextView) dialog.getView().findViewById(R.id.title_language)).getText().toString());
        dialog.getView().findViewById(R.id.btn_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Queues text through TranslateHelper, as the app does, and waits for the listener: {code, content}. */
    private static Object[] translate(String text, String from, String to) throws InterruptedException {
        // Slot 0 receives the result code and slot 1 the text, both set by the listener; slot 0
        // stays null if the wait runs out.
        Object[] result = new Object[2];
        TranslateData data = new TranslateData(text, from, to, "test", (code, content) -> {
            result[0] = code;
            result[1] = content;
        });
        TranslateHelper.Companion.getInstance(RuntimeEnvironment.getApplication()).translate(data);
        // The loop polls for about 1000 × 20 ms, 20 s, idling the main looper each time so that a
        // callback posted there can run.
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result;
    }

    @Test
    public void downloadedSpanishTranslatesOfflineUntilDeleted() throws Exception {
        OfflineModeActivity activity = open();
        tapAndConfirm(activity, "Spanish");
        // The network is removed only after the download, so both translations below must come
        // from the downloaded Spanish model, in both directions.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int translated = TranslateConstants.INSTANCE.getTypeTranslateResult();
        assertArrayEquals(new Object[]{translated, "El tiempo es bueno hoy."}, translate("The weather is nice today.", "en", "es"));
        assertArrayEquals(new Object[]{translated, "The house is big"}, translate("la casa es grande", "es", "en"));

        // The delete icon is tapped on the Spanish row of the downloaded list; translation to
        // Spanish then has to fail with the error type.
        row(activity, R.id.recycler_downed_lan, names(activity, R.id.recycler_downed_lan).indexOf("Spanish"))
                .findViewById(R.id.iv_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TranslateConstants.INSTANCE.getTypeError(), translate("The weather is nice today.", "en", "es")[0]);
    }

    @Test
    public void downloadMovesALanguageAndDeleteMovesItBackButNotEnglish() {
        OfflineModeActivity activity = open();
        assertEquals(List.of("English"), names(activity, R.id.recycler_downed_lan));
        assertFalse(names(activity, R.id.recycler_support_lan).contains("English"));
        assertEquals(View.GONE, row(activity, R.id.recycler_downed_lan, 0).findViewById(R.id.iv_icon).getVisibility());

        tapAndConfirm(activity, "German");
        // A newly downloaded language is listed above English.
        assertEquals(List.of("German", "English"), names(activity, R.id.recycler_downed_lan));
        assertFalse(names(activity, R.id.recycler_support_lan).contains("German"));

        row(activity, R.id.recycler_downed_lan, 0).findViewById(R.id.iv_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("English"), names(activity, R.id.recycler_downed_lan));
        assertTrue(names(activity, R.id.recycler_support_lan).contains("German"));
    }

    @Test
    public void aFailedDownloadLeavesTheLanguageAvailable() {
        OfflineModeActivity activity = open();
        // With no active network the German download must fail, and German must stay in the list
        // that can be downloaded.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        tapAndConfirm(activity, "German");
        assertEquals(List.of("English"), names(activity, R.id.recycler_downed_lan));
        assertTrue(names(activity, R.id.recycler_support_lan).contains("German"));
    }

    @Test
    public void aDownloadConfirmedBeforeTheDownloadedListArrivesIsMade() {
        // The activity is only created, so the download request comes before the downloaded list
        // is first delivered; "de" must still be downloaded and shown as German once the activity
        // resumes.
        ActivityController<OfflineModeActivity> controller = Robolectric.buildActivity(OfflineModeActivity.class).create();
        OfflineModeActivity activity = controller.get();
        activity.downloadLanguage(new TranslateViewModel.OfflineLanguage("de"));
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("German", "English"), names(activity, R.id.recycler_downed_lan));

        activity.deleteLanguage(new TranslateViewModel.OfflineLanguage("de"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("English"), names(activity, R.id.recycler_downed_lan));
    }
}
