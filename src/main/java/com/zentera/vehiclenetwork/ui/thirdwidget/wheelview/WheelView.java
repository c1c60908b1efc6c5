/*
 * A ScrollView holding one column of equal-height TextViews: offset blank rows, then the items,
 * then offset blank rows again. Because of this layout, scrollY / itemHeight is the index of the
 * item in the middle. A finger lift starts settle, which polls until the scroll stops; select then
 * snaps to the nearest item, recolours the rows and calls the listener. setOffset must run before
 * setItems, which builds the blank rows from the offset at that time.
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentera.vehiclenetwork.ui.widget.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the items scroll past a middle row, with offset rows shown above and below it.
 * The item that stops in the middle, or that setSeletion moves there, is reported to the listener.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout column;
    private final List<String> items = new ArrayList<String>();
    /**
     * By default one row shows above and one below, so the view is three rows tall.
     */
    private int offset = 1;
    private int selected;
    private int itemHeight;
    private OnWheelViewListener listener;

    private int lastScrollY;
    /**
     * While the scroll position keeps changing between checks 50 ms apart, this waits again. Once
     * two readings match, it rounds to the nearest item: with itemHeight 40, y 95 gives
     * round(2.375) = 2, the third item.
     */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            select(Math.round(y / (float) itemHeight));
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = DisplayUtil.scaleByDesign(context, 40);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    /** How many rows show above and below the middle one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** Replaces the items; the first one is in the middle. */
    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        column.removeAllViews();
        // The blank padding lets the first and last items reach the middle row; with offset 1, the
        // first item is child 1 and sits in the middle when scrollY is 0.
        for (int i = 0; i < offset; i++) {
            column.addView(row(""));
        }
        for (String item : items) {
            column.addView(row(item));
        }
        for (int i = 0; i < offset; i++) {
            column.addView(row(""));
        }
        requestLayout();
        selected = 0;
        scrollTo(0, 0);
        highlight();
    }

    /** Always as tall as the middle row and the offset rows around it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With itemHeight 40 and offset 1, the view is 40 × 3 = 120 tall whatever the parent asks.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    /** Moves the item at position to the middle and reports it. */
    public void setSeletion(int position) {
        select(position);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        if (items.isEmpty()) {
            return;
        }
        // Out-of-range positions are clamped: -3 becomes 0, and 12 with ten items becomes 9, so
        // the listener always receives a real item.
        selected = Math.max(0, Math.min(position, items.size() - 1));
        final int y = selected * itemHeight;
        // The immediate scrollTo moves the column now, and the posted smoothScrollTo repeats the
        // move after pending layout, so the target still holds if the column was not yet laid out.
        scrollTo(0, y);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, y);
            }
        });
        highlight();
        if (listener != null) {
            listener.onSelected(selected, items.get(selected));
        }
    }

    private TextView row(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scaleByDesign(getContext(), 18));
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    private void highlight() {
        // Because of the leading blank rows, child selected + offset is the middle row; it gets
        // the first colour and every other row gets the second.
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTextColor(
                    i == selected + offset ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A fling keeps scrolling after ACTION_UP, which is why settle polls rather than reading
        // the position once.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            postDelayed(settle, 50);
        }
        return super.onTouchEvent(ev);
    }
}
