/*
 * An immutable pair of ints, read back through getWidth and getHeight, whatever the pair means to
 * the caller.
 */
package com.zentera.vehiclenetwork.ui.widget;

/**
 * A pair of ints: a layout rule and its anchor (-1 for none), or a width and a height.
 */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
