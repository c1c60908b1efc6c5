/*
 * Editable text widget built on a LimitEditText with a recolored cursor, adding input modes and
 * optional checks for Chinese characters, phone numbers and ID card numbers. Each enable call sets
 * its flag to false and registers a TextWatcher. On later edits the watcher re-evaluates the flag,
 * and when the text fails it shows a toast and clears or trims the field. Length limits and the
 * clear callback are passed down to the LimitEditText.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zentera.vehiclenetwork.model.user.InputValidator;
import com.zentera.vehiclenetwork.ui.component.ActionCallback;
import com.zentera.vehiclenetwork.ui.component.ClearCallback;
import com.zentera.vehiclenetwork.ui.component.RowLayout;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;

import java.lang.reflect.Field;

public class ValidatedEditView extends TextWidget implements RowLayout {

    /**
     * These flags start true and are set false when a check is enabled, staying false until the
     * matching watcher evaluates the text.
     */
    boolean chineseValid = true;
    boolean phoneValid = true;
    boolean idValid = true;

    public ValidatedEditView(Context context) {
        super(context);
    }

    /**
     * Replaces the cursor drawable by reading private TextView and Editor fields through
     * reflection; if any field is missing or access fails, the Throwable is swallowed and the
     * default cursor stays.
     */
    private void tintCursor(View view, int tintColor) {

        try {
            // mCursorDrawableRes
            Field mCursorDrawableResField = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableResField.setAccessible(true);
            int mCursorDrawableRes = mCursorDrawableResField.getInt(view);

            // 得到mEditor    ---》mEdior属于TextView的属性
            Field mEditorField = TextView.class.getDeclaredField("mEditor");
            mEditorField.setAccessible(true);
            Object mEditor = mEditorField.get(view);

            // 得到光标Drawable ---》Editor的属性
            Field mCursorDrawableField = mEditor.getClass().getDeclaredField("mCursorDrawable");
            mCursorDrawableField.setAccessible(true);

            // The editor's cursor field is assigned an array of two drawables, both built from the
            // same resource.
            Drawable[] drawables = new Drawable[2];
            drawables[0] = view.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[1] = view.getContext().getResources().getDrawable(mCursorDrawableRes);
            // SRC_IN keeps the drawable's shape and alpha but replaces its color with the tint.
            drawables[0].setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);

            // 将修改后的光标设置回去
            mCursorDrawableField.set(mEditor, drawables);

        } catch (Throwable ignored) {
        }
    }

    private void addChineseFilter() {

        EditText editText = (EditText)this.getView();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so deleting everything never triggers the toast.
                if (s.length() > 0) {
                    chineseValid = InputValidator.hasNoChinese(s.toString());
                    if(!chineseValid){
                        ToastUtil.show(getContext(), "不能输入汉字");
                        // Each setText2 call here fires this watcher again; the nested run sees
                        // either empty text or a prefix without Chinese, so it does not clear the
                        // field again.
                        setText2("");
                        String kept="";
                        String text = s.toString();
                        // The loop keeps the leading characters up to the first Chinese one: for
                        // "ab中c" it sets "a", then "ab", then stops at 中 with the cursor at 2.
                        for (int i = 0; i < text.length(); i++) {
                            if (InputValidator.hasNoChinese(text.charAt(i) + "")) {
                                kept = kept + text.charAt(i);
                                setText2(kept);
                            } else {
                                ((EditText)getView()).setSelection(kept.length());
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    private void addPhoneFilter() {

        EditText editText = (EditText)this.getView();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of 11 is checked, so shorter or longer input never reaches
                // isPhoneNumber and phoneValid keeps its last value.
                if (s.length() == 11) {
                    phoneValid = InputValidator.isPhoneNumber(s.toString());
                    if(!phoneValid){
                        ToastUtil.show(getContext(), "主人，输入的手机号码不合法");
                        setText2("");
                    }
                }
            }
        });
    }

    private void addIdFilter() {

        EditText editText = (EditText)this.getView();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // This watcher records the Chinese check in chineseValid, not idValid; idValid
                    // only changes at length 18.
                    chineseValid = InputValidator.hasNoChinese(s.toString());
                    if(!chineseValid){
                        ToastUtil.show(getContext(), "不能输入中文");
                        setText2("");
                    }else{
                        // The full ID check runs only at exactly 18 characters, and a failure
                        // clears the whole field.
                        if (s.length() == 18) {
                            idValid = InputValidator.isIdCardNumber(s.toString());
                            if(!idValid){
                                ToastUtil.show(getContext(), "输入的身份证号不合法");
                                setText2("");
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected View createView() {
        EditText editText = new LimitEditText(getContext());
        // The cursor is tinted once at creation, before the view is returned to the base widget.
        tintCursor(editText, 0xFF0D7AFF);
        return editText;
    }

    public void setImeOptions2(int option) {
        ((EditText)this.getView()).setImeOptions(option);
    }

    /**
     * maxLength and the clear hook go to LimitEditText.setLimit; a null callback is allowed and
     * makes onClear do nothing.
     */
    public void setActionListener(int maxLength, final ActionCallback callback) {
        ((LimitEditText)this.getView()).setLimit(maxLength, new ClearCallback() {
            @Override
            public void onClear() {
                if(callback!=null)
                    callback.perform();
            }
        });
    }

    @Override
    public void setHint2(CharSequence hint) {
        ((LimitEditText)(this.getView())).setHint(hint);
    }

    public void setPasswordMode() {
        // The password variation only takes effect combined with the text class, hence the OR.
        this.setInputType2(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Masked input shows dots; unmasked input is plain text.
     */
    public void setMasked2(boolean masked) {
        if (masked) {
            setPasswordMode();
        } else {
            this.setInputType2(InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setMaxLength(int maxLength) {
        ((LimitEditText)this.getView()).setMaxLength(maxLength);
    }

    public void setEnabled2(boolean enabled) {
        this.getView().setEnabled(enabled);
    }

    public void bindListener(int action, ActionCallback listener) {
    }

    public void setNumericMode() {
        this.setInputType2(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * 不允许输入汉字
     */
    public void disallowChinese() {

        // Each call registers another watcher, so calling it twice runs the check twice per edit.
        this.chineseValid  = false;
        addChineseFilter();
    }

    public void enablePhoneCheck() {
        // The flag reads false until the text reaches 11 characters and passes isPhoneNumber.
        this.phoneValid = false;
        addPhoneFilter();
    }

    public void enableIdCheck() {
        // The flag reads false until an 18-character entry passes isIdCardNumber.
        this.idValid = false;
        addIdFilter();
    }
}
