/*
 * Detects the soft keyboard by showing an invisible, zero-width, full-height popup in
 * adjust-resize mode, so that the popup's visible frame shrinks when the keyboard opens. A
 * global-layout listener on the popup's content view compares the frame's bottom against the
 * largest bottom seen so far. It reports show, hide and height changes to the public listener
 * field. Detection needs layout passes, which happen once showInActivity has attached the popup to
 * an activity window. Each callback checks the listener for null, so it can be set at any time.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 键盘的PopupWindow
 *
 */
public class KeyboardPopup extends PopupWindow {

    /**
     * 空的内容视图，用于监听窗口布局变化
     */
    private View anchorView;

    /**
     * Display height is read once at construction and only used for the show/hide threshold; it is
     * never refreshed afterwards.
     */
    private int screenHeight;

    /**
     * 键盘是否展示
     */
    private boolean keyboardShown = false;

    /**
     * 键盘的高度
     */
    private int keyboardHeight = 0;

    /**
     * Largest visible-frame bottom seen so far, taken as the bottom edge with no keyboard; it
     * starts at 0 and only grows.
     */
    private int keyboardBottom;

    public interface KeyboardListener {

        void onKeyboardVisibilityChanged(boolean isShown, int keyboardHeight);

        void onKeyboardHeightChanged(int oldHeight, int newHeight);

    }

    /**
     * Optional receiver of keyboard events, called from the popup's layout passes.
     */
    public KeyboardListener listener;

    public KeyboardPopup(Context context) {
        super(context);
        // Zero width keeps the popup from covering the screen, while full height, ADJUST_RESIZE
        // and INPUT_METHOD_NEEDED make its window resize with the keyboard.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        anchorView = new View(context);
        anchorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(anchorView);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context
                .WINDOW_SERVICE);
        // 获取屏幕的高度
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                System.out.println("------------view:" + anchorView.getMeasuredHeight());

                Rect rect = new Rect();
                //获取当前页面窗口的显示范围
                getContentView().getWindowVisibleDisplayFrame(rect);

                System.out.println("-------rect:" + rect.toString());

                // The first pass records the keyboard-free bottom; any taller frame seen later
                // raises this baseline.
                if (rect.bottom > keyboardBottom) {
                    keyboardBottom = rect.bottom;
                }

                // 计算键盘的高度
                int diffHeight = keyboardBottom - rect.bottom;

                // A quarter of the screen separates a keyboard from smaller insets: with a 2000 px
                // screen the limit is 500, so a baseline of 2000 and a frame bottom of 1200 give
                // 800 and count as shown, while a 100 px drop does not.
                if (diffHeight > screenHeight / 4) {
                    if (keyboardShown) {
                        if (keyboardHeight != diffHeight) {
                            if (listener != null) {
                                // The old height is passed before the field is updated, so
                                // listeners receive both values.
                                listener.onKeyboardHeightChanged(keyboardHeight, diffHeight);
                            }
                            keyboardHeight = diffHeight;
                            System.out.println("----------keyboard height change");
                        }
                    } else {
                        keyboardHeight = diffHeight;
                        keyboardShown = true;
                        System.out.println("--------------show key board----" +
                                "height:" + (diffHeight));
                        if (listener != null) {
                            listener.onKeyboardVisibilityChanged(true, keyboardHeight);
                        }
                    }
                } else {
                    if (keyboardShown) {
                        System.out.println("----------hide key board");
                        if (listener != null) {
                            // Hide reports the last measured height rather than 0.
                            listener.onKeyboardVisibilityChanged(false, keyboardHeight);
                        }
                        keyboardShown = false;
                    }
                }
            }
        });
    }

    @Override
    public void showAtLocation(final View parent, final int gravity, final int x, final int y) {
        try {
            // Any Throwable from showing the window is printed and dropped rather than thrown.
            super.showAtLocation(parent, gravity, x, y);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void showInActivity(Activity activity) {
        try {
            // Finishing activities are skipped; the decor view supplies the window token, and the
            // popup is placed at the top-left corner.
            if (activity != null && !activity.isFinishing()) {
                this.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP |
                        Gravity.LEFT, 0, 0);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
