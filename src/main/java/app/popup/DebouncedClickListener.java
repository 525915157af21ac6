/*
 * Wraps a click listener and drops clicks that come within 1000 ms of the last forwarded click.
 */
package app.popup;

import android.view.View;

public class DebouncedClickListener implements View.OnClickListener {
    private View.OnClickListener listener;
    private long lastClickTime = 0;
    private long intervalMillis = 1000; // 默认1秒间隔

    /**
     * 构造函数
     */
    public DebouncedClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= intervalMillis) {
            listener.onClick(v);
            // The timestamp is taken after the delegate returns, so the interval counts from the
            // end of the handled click.
            lastClickTime = System.currentTimeMillis();
        }
    }
}
