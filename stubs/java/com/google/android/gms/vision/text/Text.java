/*
 * Stand-in for GMS Vision's Text: a recognised piece of text and its box.
 */
package com.google.android.gms.vision.text;

import android.graphics.Rect;

public interface Text {
    String getValue();

    Rect getBoundingBox();
}
