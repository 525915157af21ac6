/*
 * A horizontal row of text stars whose number is set by setCount, meant to be inflated from a
 * layout since its only constructor takes attributes; the addStar flag is only stored and
 * returned.
 */
package com.zk.libthirdsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of stars (the app's rating), redrawn by each setCount.
 */
public class StarCountView extends LinearLayout {
    private boolean addStar;

    public StarCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public boolean isAddStar() {
        return addStar;
    }

    public void setAddStar(boolean addStar) {
        this.addStar = addStar;
    }

    /**
     * Rebuilds from scratch: the old stars are removed and count new ones are added, so a count of
     * 0 or less leaves the row empty.
     */
    public void setCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            TextView star = new TextView(getContext());
            star.setText("★");
            star.setTextColor(Color.parseColor("#FFB400"));
            addView(star);
        }
    }
}
