/*
 * Robolectric tests for the language picker. The picker is opened with a language extra and shows
 * every entry of LanguageObject, with the current language in the first row. Typing filters the
 * list after a delay, and the search key on the keyboard filters at once. When nothing matches,
 * the list is hidden and a no-result view is shown. A tap returns the chosen TranslationLanguage
 * as the "data" extra with RESULT_OK and finishes the activity.
 */
package com.garmedor.translate.feature.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.translate.data.LanguageObject;
import com.garmedor.translatelib.db.TranslationLanguage;

import java.util.List;

import language.translate.stylish.text.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity open(CharSequence current) {
        // The extra is a CharSequence, so the test can pass a SpannableString or null as a caller
        // would.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("language", current);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_language);
        // The list is 1000 px wide and 100000 px tall, measured exactly, so every row gets laid
        // out as a child and child i matches adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100000);
        return list;
    }

    /** Types, then waits (at most 3 s) until the debounced filter has changed the list. */
    private static void type(Activity activity, String text) throws InterruptedException {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.recycler_language)).getAdapter();
        int before = adapter.getItemCount();
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        // The wait stops as soon as the item count changes, after about 150 × 20 ms at most; a
        // filter that leaves the count unchanged uses the whole wait.
        for (int i = 0; i < 150 && adapter.getItemCount() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsEveryLanguageWithTheCurrentOneOnTop() {
        List<TranslationLanguage> all = LanguageObject.INSTANCE.getLanguages();
        // Index 5 is an arbitrary language that is not first in the list, so seeing it on top
        // shows that the picker moved it there.
        TranslationLanguage current = all.get(5);
        SearchActivity activity = open(new SpannableString(current.getLanguage()));
        RecyclerView list = list(activity);
        assertEquals(all.size(), list.getAdapter().getItemCount());
        TextView code = list.getChildAt(0).findViewById(R.id.resId);
        assertEquals(current.getLanguage(), code.getText().toString());
    }

    @Test
    public void filtersAsOneTypesAndShowsNoResult() throws InterruptedException {
        SearchActivity activity = open(null);
        type(activity, "span");
        RecyclerView list = list(activity);
        assertTrue(list.getAdapter().getItemCount() >= 1);
        assertTrue(list.getAdapter().getItemCount() < LanguageObject.INSTANCE.getLanguages().size());
        for (int i = 0; i < list.getChildCount(); i++) {
            String row = ((TextView) list.getChildAt(i).findViewById(R.id.language)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.resId)).getText();
            // A row matches when "span" appears in either its name or its code, compared in lower
            // case.
            assertTrue(row, row.toLowerCase().contains("span"));
        }

        type(activity, "qqqzzz");
        // "qqqzzz" matches no language, so the no-result view replaces the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_default).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Clearing the query restores the full list and makes it visible again.
        type(activity, "");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(LanguageObject.INSTANCE.getLanguages().size(), list.getAdapter().getItemCount());
    }

    @Test
    public void imeSearchKeyFiltersAtOnce() {
        SearchActivity activity = open(null);
        EditText field = activity.findViewById(R.id.et_search);
        field.getText().append("qqqzzz");
        // The check comes straight after the action with no idling, so the search key must filter
        // synchronously rather than through the delayed filter.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_default).getVisibility());
    }

    @Test
    public void tappedLanguageComesBackInData() {
        SearchActivity activity = open(null);
        RecyclerView list = list(activity);
        // The code is read before the click because the activity finishes on the tap.
        String code = ((TextView) list.getChildAt(2).findViewById(R.id.resId)).getText().toString();
        list.getChildAt(2).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        TranslationLanguage picked = shadow.getResultIntent().getParcelableExtra("data");
        assertEquals(code, picked.getLanguage());
        assertTrue(activity.isFinishing());
    }
}
