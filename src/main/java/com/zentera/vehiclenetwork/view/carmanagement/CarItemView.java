/*
 * Builds one row of the car-management list in code and fills it from a CarListFragment.CarItem.
 * initViews lays out a card with the plate number, the "bound" and "shared" labels and an arrow.
 * Below the card sits a collapsed row of four image buttons, and tapping the card shows or hides
 * it. bind copies the item's fields into the view, then picks the visible labels and the button
 * images from carType and shareStatus. Each button click passes those stored fields to the
 * CarItemListener supplied through setCarItemListener.
 */
package com.zentera.vehiclenetwork.view.carmanagement;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.LinearContainer;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValueHolder;
import com.zentera.vehiclenetwork.util.TextStyler;
import android.widget.RelativeLayout;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

/**
 * 车辆管理item
 */
public class CarItemView extends ValueHolder<CarListFragment.CarItem> implements PageSlot<CarListFragment.CarItem> {
    /**
     * True means the next card tap will open the button row. It starts true while the row is
     * hidden, and the click handler flips it after every tap.
     */
    private boolean isExpanded = true;

    /**
     * Copies of the bound item's fields, written by bind and read by the button handlers when they
     * call the listener. They stay null or 0 until bind runs with a non-null item.
     */
    private String carIdText;
    private String deviceId;
    private String carType;
    private String carNumber;
    private int shareStatus;
    private String shareCode;
    /**
     * Receives the four button actions; assigned only through setCarItemListener.
     */
    CarItemListener listener;


    /**
     * Outer wrapper holding both the card and the button row. It stays hidden until bind receives
     * a non-null item.
     */
    private RelativeContainer container;

    private ImageWidget upArrow;
    private ImageWidget downArrow;

    private TextWidget plateText;
    private LinearContainer buttonRow;

    private ImageWidget editButton;
    private ImageWidget deleteButton;
    private ImageWidget bindButton;
    private ImageWidget shareButton;

    private TextWidget sharedText;
    private TextWidget boundText;

    private Boolean enabled = true;

    public CarItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        container = new RelativeContainer(getContext());
        container.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The ids given with setId2 are what the relative rules below (BELOW, ALIGN_LEFT,
        // RIGHT_OF, ALIGN_BASELINE) point to, so siblings in one container that are referred to
        // need distinct ids.
        container.setId2(0);
        container.setTopMargin(10);
        // INVISIBLE rather than GONE, so the slot keeps its layout space before data arrives; bind
        // switches it to VISIBLE.
        container.setVisibility2(View.INVISIBLE);


        addTo(container);

        CardItemView cardItemView = new CardItemView(getContext());
        cardItemView.setId2(1);
        cardItemView.setSize(333, 74);
        cardItemView.setCornerRadius(5);
        cardItemView.setCardElevation2(10);
        cardItemView.setPreventCornerOverlap2(true);
        cardItemView.setUseCompatPadding2(true);
        cardItemView.setCardBackgroundColor2(Color.rgb(32,31,31));
        cardItemView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addTo(cardItemView);

        RelativeContainer otherItemContainer = new RelativeContainer(getContext());
        otherItemContainer.setId2(2);
        otherItemContainer.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Inner layer that fills the card. It holds the plate, the labels and the arrows, and it
        // takes the tap that toggles the buttons.
        cardItemView.addTo(otherItemContainer);

        // Tapping the card toggles the row of action buttons and the arrow
        otherItemContainer.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                // Trace: on the first tap isExpanded is true, so the else branch shows the buttons
                // and the up arrow, hides the down arrow, and then sets isExpanded to false. The
                // second tap takes this branch and collapses the row again.
                if (isExpanded == false) {
                    buttonRow.setVisibility2(View.GONE);
                    upArrow.setVisibility2(View.GONE);
                    downArrow.setVisibility2(View.VISIBLE);
                } else {
                    buttonRow.setVisibility2(View.VISIBLE);
                    upArrow.setVisibility2(View.VISIBLE);
                    downArrow.setVisibility2(View.GONE);
                }
                isExpanded = !isExpanded;
            }
        });


        plateText = new TextWidget(getContext());
        plateText.setId2(3);
        // Placeholder shown until bind replaces it with the item's carNumber.
        plateText.setText2("京D20001");
        plateText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(plateText, 41);
        plateText.setTopMargin(18);
        plateText.setLeftMargin(24);

        otherItemContainer.addTo(plateText);

        boundText = new TextWidget(getContext());
        boundText.setId2(4);
        boundText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        boundText.setText2("已绑定");
        TextStyler.applyStyle(boundText, 11);
        // Placed under the plate and lined up with its left edge; hidden until bind sees a bound
        // car.
        boundText.addRule(RelativeLayout.BELOW, plateText.getId2());
        boundText.setTopMargin(2);
        boundText.addRule(RelativeLayout.ALIGN_LEFT, plateText.getId2());
        boundText.setVisibility2(View.INVISIBLE);

        otherItemContainer.addTo(boundText);

        sharedText = new TextWidget(getContext());
        sharedText.setId2(5);
        sharedText.setText2("已共享");
        sharedText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(sharedText, 11);

        // Sits on the bound label's baseline, just to its right, so its position depends on
        // boundText keeping id 4.
        sharedText.addRule(RelativeLayout.ALIGN_BASELINE, boundText.getId2());
        sharedText.addRule(RelativeLayout.RIGHT_OF, boundText.getId2());
        sharedText.setLeftMargin(15);
        sharedText.setVisibility2(View.INVISIBLE);

        otherItemContainer.addTo(sharedText);


        // Both arrows occupy the same spot at the card's right edge, and the card tap keeps only
        // one of them visible at a time.
        downArrow = new ImageWidget(getContext());
        downArrow.setId2(6);
        downArrow.setSize(14, 8);
        downArrow.setImageResource2(R.drawable.gogo2_addnewcarno_downarrow);
        downArrow.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        downArrow.setRightMargin(28);
        downArrow.setTopMargin(23);
        otherItemContainer.addTo(downArrow);

        // Has no id because no rule refers to it. It starts hidden to match the collapsed row.
        upArrow = new ImageWidget(getContext());

        upArrow.setSize(14, 8);
        upArrow.setImageResource2(R.drawable.gogo2_carlisting_item_up_narrow);
        upArrow.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        upArrow.setRightMargin(28);
        upArrow.setTopMargin(23);
        upArrow.setVisibility2(View.INVISIBLE);
        otherItemContainer.addTo(upArrow);

        // Placed in the outer container below the card (id 1) rather than inside the card, so
        // expanding it makes the whole item taller. It starts GONE to match the initial collapsed
        // state.
        buttonRow = new LinearContainer(getContext());
        buttonRow.setId2(7);
        buttonRow.setSize(300, LayoutParams.WRAP_CONTENT);
        buttonRow.setTopMargin(15);
        buttonRow.addRule(RelativeLayout.BELOW, cardItemView.getId2());


        buttonRow.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonRow.setVisibility2(View.GONE);


        container.addTo(buttonRow);

        editButton = new ImageWidget(getContext());
        editButton.setSize(44, 40);
        editButton.setImageResource2(R.drawable.gogo2_carmanagement_mycar_edit);
        editButton.setGravity2(Gravity.CENTER);
        // Each of the four buttons gets weight 1, which splits the row's width evenly among them.
        buttonRow.addChildWithWeight(editButton, 1, Gravity.NO_GRAVITY);
        editButton.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                // Sends carType and carIdText as last set by bind; the fragment decides what the
                // action does for each type.
                listener.onEdit(carType, carIdText);
            }
        });

        deleteButton = new ImageWidget(getContext());
        deleteButton.setSize(44, 40);
        deleteButton.setImageResource2(R.drawable.gogo2_carmanagement_mycar_delete);
        deleteButton.setGravity2(Gravity.CENTER);
        buttonRow.addChildWithWeight(deleteButton, 1, Gravity.NO_GRAVITY);
        deleteButton.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                listener.onDelete(carType, carIdText);
            }
        });

        bindButton = new ImageWidget(getContext());
        bindButton.setSize(44, 40);
        bindButton.setImageResource2(R.drawable.gogo2_carmanagement_mycar_bound);
        bindButton.setGravity2(Gravity.CENTER);
        buttonRow.addChildWithWeight(bindButton, 1, Gravity.NO_GRAVITY);

        bindButton.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                // Also sends deviceId, because unbinding a bound car needs the device. For an
                // unbound car the fragment treats this same button as "bind a new device".
                listener.onUnbind(carType, carIdText, deviceId);
            }
        });


        shareButton = new ImageWidget(getContext());
        shareButton.setSize(44, 40);
        shareButton.setImageResource2(R.drawable.gogo2_carmanagement_mycar_share);
        shareButton.setGravity2(Gravity.CENTER);
        buttonRow.addChildWithWeight(shareButton, 1, Gravity.NO_GRAVITY);
        shareButton.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                // Sends shareCode and shareStatus so the handler can show the code and set the
                // switch to the current state.
                listener.onShareToggle(carType, carIdText, shareCode, shareStatus);
            }
        });
    }


    @Override
    public void bind(CarListFragment.CarItem data) {
        // Only a non-null item makes the row visible and overwrites the stored fields. A null item
        // leaves the earlier content and visibility unchanged.
        super.bind(data);

        if (data != null) {
            container.setVisibility2(View.VISIBLE);
            plateText.setText2(data.carNumber);
            carIdText = data.carIdText ;
            carType = data.carType;
            Log.e("===","m_car_type" + carType);
            deviceId = data.deviceId;
            carNumber = data.carNumber;
            shareStatus = data.shareStatus;
            shareCode = data.shareCode;
            Log.e("===", "==m_share_status==" + shareStatus);
            // "0": no device bound, "1": device bound
            if (carType.equals("0")) {

                boundText.setVisibility2(View.INVISIBLE);
                sharedText.setVisibility2(View.INVISIBLE);
                editButton.setImageResource2(R.drawable.gogo2_carmanagement_mycar_edit);
                deleteButton.setImageResource2(R.drawable.gogo2_carmanagement_mycar_delete);
                bindButton.setImageResource2(R.drawable.gogo2_carmanagement_mycar_bound);
                shareButton.setImageResource2(R.drawable.gogo2_carmanagement_mycar_share_un);

            } else if (carType.equals("1")) {

                // A bound car with any shareStatus other than 0 or 1 leaves the labels and images
                // as they were.
                if (shareStatus == 0) {

                    boundText.setVisibility2(View.VISIBLE);
                    sharedText.setVisibility2(View.INVISIBLE);
                    editButton.setImageResource2(R.drawable.gogo2_carmanagement_mycar_edit);
                    deleteButton.setImageResource2(R.drawable.gogo2_carmanagement_mycar_delete_un);
                    bindButton.setImageResource2(R.drawable.gogo2_carmanagement_mycar_unwrap);
                    shareButton.setImageResource2(R.drawable.gogo2_carmanagement_mycar_share);
                } else if (shareStatus == 1) {
                    boundText.setVisibility2(View.VISIBLE);
                    sharedText.setVisibility2(View.VISIBLE);
                    editButton.setImageResource2(R.drawable.gogo2_carmanagement_mycar_edit);
                    deleteButton.setImageResource2(R.drawable.gogo2_carmanagement_mycar_delete_un);
                    bindButton.setImageResource2(R.drawable.gogo2_carmanagement_mycar_unwrap);
                    shareButton.setImageResource2(R.drawable.gogo2_carmanagement_mycar_share);
                }


            }


        }
    }

    /**
     * Supplies the target of every button handler, so it is called before the row can be tapped.
     */
    public void setCarItemListener(CarItemListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the four buttons. carType arrives as the string "0" or "1" from the item, and
     * the car id is a decimal string.
     */
    public interface CarItemListener {
        public void onEdit(String carType, String carId);

        public void onUnbind(String car_type, String car_id, String device_id);

        public void onShareToggle(String car_type, String car_id, String share_code,int share_status);

        public void onDelete(String car_type, String car_id);
    }
}
