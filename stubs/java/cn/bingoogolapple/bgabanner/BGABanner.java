/*
 * Stand-in for the BGABanner carousel library (not in the registry): a plain FrameLayout whose
 * auto-play is a flag, for the home tab's banner slot.
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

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

    /** Fills one page view with its model. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public void setAdapter(Adapter<?, ?> adapter) {
    }

    /** Shows the given page views (no paging in the stand-in). */
    public void setData(List<View> views) {
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
    }
}
