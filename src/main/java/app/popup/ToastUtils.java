/*
 * Shows short or long toasts through the application-wide context held in
 * TranslateApp.application, so callers need no context. Any exception is printed and swallowed.
 */
package app.popup;

import android.widget.Toast;

import com.garmedor.translate.TranslateApp;

public class ToastUtils {
    public static void showLongToast(String content) {
        try {
            Toast.makeText(TranslateApp.application, content, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes a string resource id instead of text.
     */
    public static void showShortToastRes(int content) {
        try {
            Toast.makeText(TranslateApp.application, content, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(String content) {
        showShortToast(content);
    }

    public static void showShortToast(String content) {
        try {
            Toast.makeText(TranslateApp.application, content, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
