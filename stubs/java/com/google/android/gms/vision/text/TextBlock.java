/*
 * Stand-in for GMS Vision's TextBlock: a paragraph of recognised text made of lines.
 */
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.List;

/**
 * Returns the text, box and lines exactly as passed to its public constructor, unlike GMS Vision's
 * TextBlock, which also reports language and corner points.
 */
public class TextBlock implements Text {
    private final String value;
    private final Rect boundingBox;
    private final List<? extends Text> lines;

    public TextBlock(String value, Rect boundingBox, List<? extends Text> lines) {
        this.value = value;
        this.boundingBox = boundingBox;
        this.lines = lines;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public Rect getBoundingBox() {
        return boundingBox;
    }

    public List<? extends Text> getComponents() {
        return lines;
    }
}
