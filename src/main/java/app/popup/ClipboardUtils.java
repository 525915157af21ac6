/*
 * Puts plain text on the system clipboard and shows a short success toast once a primary clip is
 * present. Any exception is printed and swallowed, so callers get no signal of failure.
 */
package app.popup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import language.translate.stylish.text.R;

public class ClipboardUtils {
    public static void copyToClipboard(Context context, CharSequence text) {
        try {

            // A null manager ends the call silently, with no toast.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText(null, text);
                clipboard.setPrimaryClip(clip);
            } else {
                return;
            }
            if (clipboard.hasPrimaryClip()) {
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);

                item.getText();
                String copyString = context.getString(R.string.toast_copy_successfully);
                ToastUtils.showShortToast(copyString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
