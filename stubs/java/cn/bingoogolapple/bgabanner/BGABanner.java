/*
 * Stand-in for the BGABanner carousel library (not in the registry): a plain FrameLayout whose
 * auto-play is a flag, for the home tab's banner slot.
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BGABanner extends FrameLayout {
    private boolean autoPlaying;

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoPlay() {
        autoPlaying = true;
    }

    public void stopAutoPlay() {
        autoPlaying = false;
    }

    public boolean isAutoPlaying() {
        return autoPlaying;
    }
}
