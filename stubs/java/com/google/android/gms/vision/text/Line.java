/*
 * Stand-in for GMS Vision's Line: one line of recognised text and its box.
 */
package com.google.android.gms.vision.text;

import android.graphics.Rect;

public class Line implements Text {
    private final String value;
    private final Rect boundingBox;

    public Line(String value, Rect boundingBox) {
        this.value = value;
        this.boundingBox = boundingBox;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public Rect getBoundingBox() {
        return boundingBox;
    }
}
