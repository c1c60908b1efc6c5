/*
 * An EditText whose length cap is one LengthFilter, and which runs a ClearCallback whenever the
 * keyboard's action key fires.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.zentera.vehiclenetwork.ui.component.ClearCallback;

/**
 * EditText with a maximum length and a callback run on the editor action.
 */
public class LimitEditText extends EditText {
    public LimitEditText(Context context) {
        super(context);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every input filter the field already had instead of adding to them.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setLimit(int maxLength, final ClearCallback callback) {
        setMaxLength(maxLength);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                callback.onClear();
                // Returning false leaves the action unconsumed, so the platform's default handling
                // still runs after the callback, whatever the action id.
                return false;
            }
        });
    }
}
