/*
 * EditText that shows a clear icon at its right end while it has focus and holds text, and empties
 * the text when a tap lands on that icon. Focus changes and text changes both recompute whether
 * the icon shows. Touch handling only checks where a tap lands, then passes the event on as usual.
 */
package com.garmedor.translate.feature.search;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import language.translate.stylish.text.R;

public class ClearableEditText extends EditText {
    private Drawable clearIcon;

    public ClearableEditText(Context context) {
        super(context);
        initClearIcon();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    private void initClearIcon() {
        clearIcon = getResources().getDrawable(R.drawable.icon_movie_search_del);
        if (clearIcon != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set here;
            // the negative left edge shifts the icon one width to the left of its slot.
            clearIcon.setBounds(-clearIcon.getIntrinsicWidth(), 0, 0, clearIcon.getIntrinsicHeight());
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Passing null removes the right drawable, and onTouchEvent relies on that to skip
        // clearing.
        setCompoundDrawables(null, null, right, null);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // hasFocus is checked because this callback also fires while the view is unfocused, for
        // example when text is set from code.
        setClearIconVisible(hasFocus() && text.length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable clearDrawable = getCompoundDrawables()[2];
            //如果右边没有图片，不再处理
            if (clearDrawable != null) {
                // The tap zone runs from width minus paddingRight minus twice the icon width up to
                // width minus paddingRight. Example: width 500, padding 20 and icon 40 give x from
                // 400 to 480.
                int iconWidth = getPaddingRight();
                // 点击的的位置在清除内容的图案上，则进行清空数据的操作
                if (event.getX() <= (getWidth() - iconWidth)
                        && event.getX() >= (getWidth() - iconWidth - clearDrawable.getBounds().width() * 2)) {
                    setText("");
                }
            }
        }
        // The event always reaches super, so normal cursor handling still runs after a clear.
        return super.onTouchEvent(event);
    }
}
