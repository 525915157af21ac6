/*
 * Robolectric tests for the styled-word tab hosted alone in a bare activity. Each test types into
 * the tab's edit field or taps its views, then reads the rendered list rows, TranslateApp's stored
 * style, the clipboard or the latest popup window. The expected row text comes from WordSplitter
 * and NumberSplitter, so the tests check how the adapter is wired to them rather than the styled
 * strings themselves. The closing-ball test works through the default EventBus, so it relies on
 * the fragment having registered while attached.
 */
package com.garmedor.translate.feature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ActionMode;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.translate.TranslateApp;
import com.garmedor.translate.feature.base.BaseAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import event.CloseBallEvent;
import language.translate.stylish.text.R;
import wordart.NumberSplitter;
import wordart.WordSplitter;

@RunWith(RobolectricTestRunner.class)
public class ArtWordFragmentTest {
    private BaseAppCompatActivity host;
    private RecyclerView list;

    @Before
    public void showTab() {
        // setup() drives the host through create, start and resume so the fragment added next
        // attaches to a live activity.
        host = Robolectric.buildActivity(BaseAppCompatActivity.class).setup().get();
        // commitNow applies the transaction at once, so the fragment's views exist before
        // findViewById runs.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ArtWordFragment.newInstance()).commitNow();
        list = host.findViewById(R.id.xRecyclerView);
    }

    private String row(int i) {
        // A RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would return null without these two calls; the 1080x1920 bounds leave room for the first
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(i).findViewById(R.id.item_name)).getText().toString();
    }

    @Test
    public void lettersAndNumbersShowTheirStyledVariants() {
        ((EditText) host.findViewById(R.id.et_editText)).setText("hello");
        // "hello" should yield as many rows as WordSplitter produces variants, and row 1 should
        // hold the second variant, which differs from the plain input.
        assertEquals(WordSplitter.INSTANCE.split("hello").size(), list.getAdapter().getItemCount());
        assertEquals(WordSplitter.INSTANCE.split("hello").get(1), row(1));
        assertNotEquals("hello", row(1));

        host.findViewById(R.id.rb_number).performClick();
        // After switching to the number tab, the text "hello" has no digits, so the list is
        // expected to show the variants of the sample "0123456987" instead.
        assertEquals(NumberSplitter.INSTANCE.split("0123456987").get(1), row(1));
        ((EditText) host.findViewById(R.id.et_editText)).setText("42");
        assertEquals(NumberSplitter.INSTANCE.split("42").get(1), row(1));
    }

    @Test
    public void aRowTapStoresTheStyleOfTheTab() {
        host.findViewById(R.id.rb_symbol).performClick();
        // The layout is done only so that child 2 exists to be clicked; the returned text is not
        // used.
        row(0);
        list.getChildAt(2).performClick();
        // Tapping row 2 on the symbol tab is expected to store style type 4 and style index 2, the
        // position of the tapped row.
        assertEquals(4, TranslateApp.styleType());
        assertEquals(2, TranslateApp.styleIndex());
    }

    @Test
    public void closingTheBallTurnsFloatTranslateOff() {
        TranslateApp.setFloatTransEnable(true);
        // The post is delivered synchronously to the fragment's subscriber, so the flag can be
        // checked on the next line.
        EventBus.getDefault().post(new CloseBallEvent());
        assertFalse(TranslateApp.getFloatTransEnable());
    }

    @Test
    public void cutOfASelectionMadeBackwardsTakesTheSelectedText() {
        EditText edit = host.findViewById(R.id.et_editText);
        edit.setText("hello world");
        // The anchor is after the end, so the selection runs backwards; the cut must still take
        // the characters from 0 to 5, "hello", and leave " world".
        edit.setSelection(5, 0);
        ActionMode.Callback menu = edit.getCustomSelectionActionModeCallback();
        menu.onCreateActionMode(null, new RoboMenu());
        menu.onActionItemClicked(null, new RoboMenuItem(R.id.it_cut));
        assertEquals(" world", edit.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void removingTheTabDismissesItsKeyboardPopup() {
        // The tab shows its keyboard popup while being set up, so the latest popup window is that
        // one.
        PopupWindow popup = shadowOf(host.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        host.getSupportFragmentManager().beginTransaction()
                .remove(host.getSupportFragmentManager().getFragments().get(0)).commitNow();
        assertFalse(popup.isShowing());
    }
}
