/*
 * Stand-in for GMS Vision's Frame: a bitmap or an NV21 preview buffer with its size and rotation.
 */
package com.google.android.gms.vision;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Frame {
    private Bitmap bitmap;
    private ByteBuffer grayscaleImageData;
    private int width;
    private int height;
    private int rotation;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Null for bitmap frames; GMS derives grey bytes from the bitmap.
     */
    public ByteBuffer getGrayscaleImageData() {
        return grayscaleImageData;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            frame.width = bitmap.getWidth();
            frame.height = bitmap.getHeight();
            return this;
        }

        /**
         * Format is ignored; GMS rejects formats other than NV16, NV21, YV12.
         */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            frame.grayscaleImageData = data;
            frame.width = width;
            frame.height = height;
            return this;
        }

        public Builder setRotation(int rotation) {
            frame.rotation = rotation;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
