/*
 * Keeps a list of graphics under one lock, draws them in insertion order in onDraw, and lets each
 * graphic map points from the source frame into view pixels by the ratio of view size to source
 * size. Every change to the list or to the source info ends with postInvalidate, so a redraw is
 * queued from whichever thread made the change.
 */
package com.garmedor.translate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws graphics over a camera preview or an image. Graphics work in the source's coordinates
 * (set with setSourceInfo) and map them to this view with translateX/translateY; a front-facing
 * source is mirrored.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    /**
     * Guards the graphics list and the three source fields, so add, clear and count can be called
     * from other threads while onDraw iterates; an unguarded ArrayList would throw
     * ConcurrentModificationException in that case.
     */
    private final Object lock = new Object();
    private final List<T> graphics = new ArrayList<>();
    private int sourceWidth;
    private int sourceHeight;
    private int facing;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float scaleX(float horizontal) {
            // A zero width means no source info has been set yet, so the value passes through
            // unchanged; e.g. with a source 480 wide and a view 1080 wide, 100 becomes 100 * 1080
            // / 480 = 225.
            return overlay.sourceWidth == 0 ? horizontal : horizontal * overlay.getWidth() / overlay.sourceWidth;
        }

        public float scaleY(float vertical) {
            return overlay.sourceHeight == 0 ? vertical : vertical * overlay.getHeight() / overlay.sourceHeight;
        }

        public float translateX(float x) {
            // With facing 1 the scaled value is mirrored: in the same 480-to-1080 case, x 100
            // lands at 1080 - 225 = 855.
            return overlay.facing == 1 ? overlay.getWidth() - scaleX(x) : scaleX(x);
        }

        public float translateY(float y) {
            return scaleY(y);
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void add(T graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public int count() {
        synchronized (lock) {
            return graphics.size();
        }
    }

    /** Size of the frames the graphics' coordinates refer to, and the camera facing (1 = front). */
    public void setSourceInfo(int width, int height, int facing) {
        synchronized (lock) {
            sourceWidth = width;
            sourceHeight = height;
            this.facing = facing;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            for (T graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
