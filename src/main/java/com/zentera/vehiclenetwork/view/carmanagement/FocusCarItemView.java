/*
 * Builds one row of the focused-car list: a dark card with the car number and an arrow, plus an
 * unfocus icon below that appears when the card is tapped. The constructor builds the widgets once
 * with the row hidden. bind reveals the row only for a record that has a car number, stores its id
 * and status, styles the number by status and broadcasts "ModifyOK". Tapping the card toggles the
 * icon and the arrows. Tapping the icon passes the stored car id to the listener set through
 * setOnUnfocusListener.
 */
package com.zentera.vehiclenetwork.view.carmanagement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.model.carsettings.AlreadyFocusCarResultModel;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValueHolder;
import com.zentera.vehiclenetwork.util.TextStyler;
import android.widget.RelativeLayout;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

public class FocusCarItemView extends ValueHolder<AlreadyFocusCarResultModel.RecordBean> implements PageSlot<AlreadyFocusCarResultModel.RecordBean> {

    private RelativeContainer rootRow;
    private CardItemView cardBackground;
    private TextWidget carNumberText;
    private ImageWidget unfocusIcon;
    /**
     * Starts true, and a tap while it is true reveals the unfocus icon, so true means the icon is
     * currently hidden.
     */
    private boolean expanded = true;
    private ImageWidget arrowDownIcon;
    private ImageWidget arrowUpIcon;
    OnUnfocusListener listener;
    /**
     * Set by bind and read by the unfocus tap; it stays 0 until a record with a car number is
     * bound.
     */
    private int carId;
    private int carStatus;

    public FocusCarItemView(Context context) {
        super(context);
        buildItemLayout();
    }

    private void buildItemLayout() {
        rootRow = new RelativeContainer(getContext());
        rootRow.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootRow.setId2(0);
        rootRow.setTopMargin(10);
        // Stays hidden until bind receives a record with a car number, so a null record shows
        // nothing on a fresh row.
        rootRow.setVisibility2(View.GONE);
        addTo(rootRow);
        cardBackground = new CardItemView(getContext());
        cardBackground.setId2(1);
        // Width 333 matches the list width set by the fragment.
        cardBackground.setSize(333, 74);
        cardBackground.setCornerRadius(5.0F);
        cardBackground.setPreventCornerOverlap2(true);
        cardBackground.setUseCompatPadding2(true);
        cardBackground.setCardBackgroundColor2(Color.rgb(32, 31, 31));
        cardBackground.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        rootRow.addTo(cardBackground);
        RelativeContainer inner = new RelativeContainer(getContext());
        // The inner container fills the card and owns the click, so tapping anywhere on the card
        // toggles the row.
        inner.setId2(ID.INNER);
        inner.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cardBackground.addTo(inner);
        // Tapping the card toggles the unfocus button and the arrow direction
        inner.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem source) {
                // On the first tap (expanded true), the icon and the up arrow show, the down arrow
                // hides, and expanded becomes false; the second tap reverses all of this.
                if (expanded) {
                    unfocusIcon.setVisibility2(View.VISIBLE);
                    arrowUpIcon.setVisibility2(View.VISIBLE);
                    arrowDownIcon.setVisibility2(View.INVISIBLE);
                } else {
                    unfocusIcon.setVisibility2(View.GONE);
                    arrowUpIcon.setVisibility2(View.INVISIBLE);
                    arrowDownIcon.setVisibility2(View.VISIBLE);
                }

                expanded = !expanded;
            }
        });


        carNumberText = new TextWidget(getContext());
        carNumberText.setId2(ID.CAR_NUMBER);
        carNumberText.setText2("京D20001");
        carNumberText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        carNumberText.setTopMargin(18);
        carNumberText.setLeftMargin(24);
        inner.addTo(carNumberText);


        arrowDownIcon = new ImageWidget(getContext());
        arrowDownIcon.setId2(ID.ARROW_DOWN_ICON);
        arrowDownIcon.setSize(14, 8);
        arrowDownIcon.setImageResource2(R.drawable.gogo2_addnewcarno_downarrow);
        // Both arrows use the same alignment and margins, so they occupy the same spot and the
        // toggle shows only one at a time.
        arrowDownIcon.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowDownIcon.setRightMargin(28);
        arrowDownIcon.setTopMargin(23);
        inner.addTo(arrowDownIcon);

        arrowUpIcon = new ImageWidget(getContext());
        arrowUpIcon.setSize(14, 8);
        arrowUpIcon.setImageResource2(R.drawable.gogo2_carlisting_item_up_narrow);
        arrowUpIcon.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowUpIcon.setRightMargin(28);
        arrowUpIcon.setTopMargin(23);
        arrowUpIcon.setVisibility2(View.GONE);
        inner.addTo(arrowUpIcon);

        unfocusIcon = new ImageWidget(getContext());
        unfocusIcon.setSize(44, 40);
        unfocusIcon.setImageResource2(R.drawable.gogo2_carmanagement_un_focus);
        unfocusIcon.setGravity2(Gravity.CENTER);
        unfocusIcon.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        // The icon sits in rootRow below the card (id 1), so showing it makes the row taller and
        // hiding it with GONE shrinks the row back.
        unfocusIcon.addRule(RelativeLayout.BELOW, cardBackground.getId2());
        unfocusIcon.setTopMargin(18);
        unfocusIcon.setVisibility2(View.GONE);
        rootRow.addTo(unfocusIcon);
        unfocusIcon.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem source) {
                // listener must be set through setOnUnfocusListener before this tap, or it is null.
                listener.onUnfocus(carId);
            }
        });
    }


    /**
     * Bind this pageslot.
     *
     * @param model The value carried by this Layoutitem
     */
    @Override
    public void bind(AlreadyFocusCarResultModel.RecordBean model) {
        super.bind(model);
        // A null model or a null car number leaves the row unchanged.
        if (null != model && null != model.getCar_number()) {
            rootRow.setVisibility2(View.VISIBLE);
            String carNumber = String.valueOf(model.getCar_number());
            carId = model.getCar_id();
            carStatus = model.getCar_status();
            // Status 0 applies style 41 and status 1 applies style 10; any other value keeps
            // whatever style the text had before.
            if (carStatus == 0) {
                TextStyler.applyStyle(carNumberText, 41);
            } else if (carStatus == 1) {
                TextStyler.applyStyle(carNumberText, 10);
            }
            // Fires on every bind of a usable record, so refreshing a list of three cars sends
            // three broadcasts.
            getContext().sendBroadcast(new Intent("ModifyOK"));
            carNumberText.setText2(carNumber);
        }
    }

    /**
     * The fragment's item provider calls this right after creating each row.
     */
    public void setOnUnfocusListener(OnUnfocusListener unfocusListener) {
        listener = unfocusListener;
    }

    public interface OnUnfocusListener {
        void onUnfocus(int carId);
    }

    /**
     * Ids used for RelativeLayout lookups; rootRow and the card take the literal ids 0 and 1.
     */
    public static class ID {
        public static final int INNER = 2;
        public static final int CAR_NUMBER = 3;
        public static final int ARROW_DOWN_ICON = 6;

    }
}
