/*
 * Draws a square or circular highlight background with a press overlay that fades in and out as
 * the view's state changes. Shape 0 draws a rectangle with a centred circle overlay, 1 a circle
 * with a circle overlay, and 2 a rectangle with a full rectangle overlay. onStateChange sets the
 * pressed flag and starts fadeIn or fadeOut. Each animator frame writes the shared alpha field and
 * invalidates, and draw reads that field while animating or pressed.
 */
package app.highlight;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class PressHighlightDrawable extends Drawable {
    //press状态是否要填充
    private boolean pressed = false;
    //透明度
    private int opacity;
    private int radius;//动效最大是半径
    private int width, height;
    private Paint highlightPaint;
    private int highlightColor;
    private Paint fillPaint;
    private int pressColor;
    private ValueAnimator animator;
    private int maxAlpha;//最大透明
    private int minAlpha;//最小透明
    /**
     * Starts at 0 and is written by each animator update. draw copies it into fillPaint on every
     * frame.
     */
    private int alpha;//当前透明
    private int shape;
    private int duration;
    private boolean animating;

    /**
     * The single size r gives both sides and half of it the overlay radius: r = 100 gives a 100 by
     * 100 area and radius 50.
     */
    public PressHighlightDrawable(int s, int r, int hl, int p, int d, int min, int max) {
        shape = s;
        setParams(r / 2, r, r, hl, p, d, min, max);
        initPaints();
    }

    /**
     * Called before a new fade so two animators never write alpha at once.
     */
    private void cancelAnimator() {
        if (animator != null && (animator.isStarted() || animator.isRunning())) {
            animator.cancel();
        }
    }

    /**
     * d and w become width and height, in that order.
     */
    private void setParams(int r, int d, int w, int highlightColor, int pressColor, int duration, int minA, int maxA) {
        radius = r;
        width = d;
        height = w;
        this.pressColor = pressColor;
        this.highlightColor = highlightColor;
        this.duration = duration;
        minAlpha = minA;
        maxAlpha = maxA;
    }

    private void initPaints() {
        // Taken from the highlight color before any setAlpha call replaces it.
        opacity = Color.alpha(highlightColor);
        fillPaint = new Paint();
        fillPaint.setColor(pressColor);
        fillPaint.setAntiAlias(true);
        highlightPaint = new Paint();
        highlightPaint.setColor(highlightColor);
        highlightPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        switch (shape) {
            case 0:
                canvas.drawRect(0, 0, width, height, highlightPaint);
                // The overlay is drawn both during a fade and while held, so a finished fade-in
                // stays visible until release.
                if (animating || pressed) {
                    fillPaint.setAlpha(alpha);
                    canvas.drawCircle(width / 2, height / 2, radius, fillPaint);
                }
                break;
            case 1:
                // Uses width for the centre and diameter, so the circle fits a square area.
                canvas.drawCircle(width / 2, width / 2, width / 2, highlightPaint);
                if (animating || pressed) {
                    fillPaint.setAlpha(alpha);
                    canvas.drawCircle(width / 2, height / 2, radius, fillPaint);
                }
                break;
            case 2:
                canvas.drawRect(0, 0, width, height, highlightPaint);
                if (animating || pressed) {
                    fillPaint.setAlpha(alpha);
                    canvas.drawRect(0, 0, width, height, fillPaint);
                }
                break;
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void fadeIn() {
        cancelAnimator();
        animating = true;
        // Runs from the current alpha down to minAlpha and then up to maxAlpha. With alpha 40, min
        // 0 and max 120, the value goes 40, then 0, then 120 over duration milliseconds.
        animator = ValueAnimator.ofInt(alpha, minAlpha, maxAlpha);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (Integer) animation.getAnimatedValue();
                // The flag clears on the last frame, which lands on maxAlpha.
                if (alpha >= maxAlpha) {
                    animating = false;
                }
                invalidateSelf();
            }
        });
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    public void fadeOut() {
        cancelAnimator();
        animating = true;
        // Runs the opposite way, via maxAlpha down to minAlpha, and the flag clears on the frame
        // that reaches minAlpha.
        animator = ValueAnimator.ofInt(alpha, maxAlpha, minAlpha);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (Integer) animation.getAnimatedValue();
                if (alpha <= minAlpha) {
                    animating = false;
                }
                invalidateSelf();
            }
        });
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean result = super.onStateChange(state);
        boolean hasEnabled = false, hasPressed = false;
        for (int i : state) {
            if ((i == android.R.attr.state_enabled)) {
                hasEnabled = true;
            }
            if ((i == android.R.attr.state_pressed)) {
                hasPressed = true;
            }
        }
        // Each matching state event restarts fadeIn from the current alpha.
        if (hasEnabled && hasPressed) {
            pressed = true;
            fadeIn();
        } else {
            if (pressed) {
                pressed = false;
                invalidateSelf();
                // While a fade-in is still running, no fade-out starts, and the overlay disappears
                // once that fade-in ends.
                if (!animating) {
                    fadeOut();
                }
            }
        }
        return result;
    }


    @Override
    public void setAlpha(int alpha) {
        opacity = alpha;
        // draw resets fillPaint's alpha from the animated value on each frame.
        fillPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
    }
}
