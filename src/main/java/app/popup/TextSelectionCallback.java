/*
 * Replaces the text-selection action menu of an EditText with the app's own paste, cut, copy and
 * select-all items and carries them out against the system clipboard. The menu passed to
 * onCreateActionMode is stored so item handlers can close it, so that call must come before any
 * click. copyOrCut puts the selection on the clipboard and returns the text the field should hold
 * afterwards.
 */
package app.popup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import language.translate.stylish.text.R;

public class TextSelectionCallback implements ActionMode.Callback {

    public enum ClipMode {
        COPY,
        CUT
    }

    private Context context;
    private EditText editText;
    /**
     * Set in onCreateActionMode and closed after paste, cut and copy.
     */
    private Menu menu;

    public TextSelectionCallback(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    private String copyOrCut(ClipMode mode) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService
                (Context.CLIPBOARD_SERVICE);

        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());

        String content = editText.getText().toString();
        // Start and end are ordered so a selection made backwards still gives a valid range.
        String selectedString = content.substring(start, end);

        clipboard.setPrimaryClip(ClipData.newPlainText(null, selectedString));

        // Copy returns the whole text unchanged, while cut splices out the range: "hello world"
        // with selection 0..6 copies "hello " and returns "world".
        if (mode == ClipMode.COPY)
            return content;
        else
            return content.substring(0, start) + content.substring(end);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        // Clearing first drops the system items, so only the entries from selection_action_menu
        // show.
        menu.clear();
        inflater.inflate(R.menu.selection_action_menu, menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        switch (item.getItemId()) {
            case R.id.it_paste:
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService
                        (Context.CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    ClipData.Item item1 = clipboard.getPrimaryClip().getItemAt(0);
                    // Paste replaces the entire field with the first clip item, not just the
                    // selection or cursor position.
                    editText.setText(item1.getText());
                }
                menu.close();
                break;

            case R.id.it_cut:
                String newText = copyOrCut(ClipMode.CUT);
                editText.setText(newText);
                Toast.makeText(context, context.getString(R.string
                        .toast_cut_content_to_clipboard), Toast.LENGTH_SHORT).show();
                menu.close();
                break;

            case R.id.it_copy:
                newText = copyOrCut(ClipMode.COPY);
                // Copy still rewrites the field, with the unchanged text returned by copyOrCut.
                editText.setText(newText);
                Toast.makeText(context, context.getString(R.string
                        .toast_copy_content_to_clipboard), Toast.LENGTH_SHORT).show();
                menu.close();
                break;

            case R.id.it_all:
                // Select-all leaves the menu open, unlike the other three items.
                editText.selectAll();
                Toast.makeText(context, context.getString(R.string.toast_select_all), Toast
                        .LENGTH_SHORT).show();
        }
        // False is returned for every item, handled or not, telling the framework the click was
        // not consumed.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }
}
