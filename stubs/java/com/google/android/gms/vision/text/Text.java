/*
 * Stand-in for GMS Vision's Text: a recognised piece of text, its box and its parts.
 */
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.List;

public interface Text {
    String getValue();

    Rect getBoundingBox();

    List<? extends Text> getComponents();
}
