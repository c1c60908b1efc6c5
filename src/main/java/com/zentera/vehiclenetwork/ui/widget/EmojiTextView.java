/*
 * A TextView subclass that adds no behaviour and only passes the context on.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * The TextView every TextWidget shows.
 */
public class EmojiTextView extends TextView {
    public EmojiTextView(Context context) {
        super(context);
    }
}
