/*
 * Text widget whose view is an EmojiTextView; each setter casts getView() to TextView and forwards
 * to the platform method, and ValidatedEditView reuses the same setters on its edit view.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zentera.vehiclenetwork.ui.component.BaseLayout;

/**
 * 文本组件
 *
 *
 */
public class TextWidget extends BaseWidget implements BaseLayout {

    public TextWidget(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        return new EmojiTextView(getContext());
    }

    /**
     * Truncation only shows once the lines are limited, for example after setSingleLine2(true) or
     * setMaxLines2(1).
     */
    public void setEllipsize2(TextUtils.TruncateAt ellipsize) {
        ((TextView)this.getView()).setEllipsize(ellipsize);
    }

    public void setHint2(CharSequence hint) {
        ((TextView)this.getView()).setHint(hint);
    }

    public void setSingleLine2(boolean singleLine) {
        ((TextView)this.getView()).setSingleLine(singleLine);
    }

    public void setTextColor2(int color) {
        ((TextView)this.getView()).setTextColor(color);
    }

    public void setText2(CharSequence text) {
        ((TextView)this.getView()).setText(text);
    }

    public void setIncludeFontPadding2(boolean includeFontPadding) {
        ((TextView)this.getView()).setIncludeFontPadding(includeFontPadding);
    }

    public void setHintColor(int color) {
        ((TextView)this.getView()).setHintTextColor(color);
    }

    public void setInputType2(int inputType) {
        ((TextView)this.getView()).setInputType(inputType);
    }

    public void setMaxLines2(int maxLines) {
        ((TextView)this.getView()).setMaxLines(maxLines);
    }

    /**
     * Same as setSingleLine2(true).
     */
    public void setSingleLineMode() {
        ((TextView)this.getView()).setSingleLine();
    }

    /**
     * Returns the text object the view holds; for an editable view this is the live buffer, so
     * take toString() for a fixed copy.
     */
    public CharSequence getText2() {
        return ((TextView)this.getView()).getText();
    }
}
