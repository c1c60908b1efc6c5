/*
 * Shows one car record as a card in the violation list and sends the card's clicks back as
 * queries. The constructor builds the whole widget tree once, with placeholder texts. bind then
 * copies the record's plate, engine number, VIN, city and query city into fields and changes
 * texts, visibility, background and the card's click action by query status. Status 1 shows the
 * count, points, fine, city and last query time, and a tap asks for a detail query. Status 0 hides
 * those and shows a not-queried note, and a tap asks for a plate query. The click handlers read
 * the fields when tapped, so they use the most recently bound values through queryListener.
 */
package com.zentera.vehiclenetwork.view.queryviolation.queryviolation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.model.queryviolation.UserAllCarInformationFormatModel;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValueHolder;
import com.zentera.vehiclenetwork.util.TextStyler;

/**
 * ValueHolder supplies the bind entry point; PageSlot is the type the activity's item provider
 * returns for each row.
 */
public class ViolationCardView extends ValueHolder<UserAllCarInformationFormatModel.RecordBean>
        implements PageSlot<UserAllCarInformationFormatModel.RecordBean> {

    /**
     * Widgets kept as fields because bind changes their text and visibility after the layout is
     * built.
     */
    private TextWidget plateValue;
    private TextWidget countLabel;
    private TextWidget fineLabel;
    private TextWidget cityValue;
    private TextWidget timesValue;
    private TextWidget scoreValue;
    private TextWidget moneyValue;
    private TextWidget pointsLabel;
    private TextWidget addressLabel;
    private TextWidget lastQueryLabel;

    private CardItemView cardView;
    private RelativeContainer rootLayout;

    /**
     * Values copied from the last non-null bean. The click listeners read these fields when
     * tapped, not when bound.
     */
    private String city;
    private String plateNumber;
    private String engineNo;
    private String carVinQuery;
    private String moneyText;
    private String timesText;
    private String pointsText;
    private String queryCity;

    /**
     * Layout is built once here; bind changes only content, visibility, colour and the click
     * handler.
     */
    public ViolationCardView(Context context) {
        super(context);
        buildLayout();
    }

    private void buildLayout() {
        // Outer wrapper: bind turns it INVISIBLE for a null bean and VISIBLE otherwise.
        rootLayout = new RelativeContainer(getContext());
        rootLayout.setSize(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addTo(rootLayout);

        // Fixed 333 by 130 size with compat padding and corner-overlap prevention set, so its
        // shadow and corners fit inside that size.
        cardView = new CardItemView(getContext());
        cardView.setId2(1);
        cardView.setSize(333, 130);
        cardView.setCornerRadius(5.0F);
        cardView.setCardElevation2(10.0F);
        cardView.setPreventCornerOverlap2(true);
        cardView.setUseCompatPadding2(true);
        cardView.setTopMargin(13);
        cardView.setLeftMargin(14);
        rootLayout.addTo(cardView);

        // Its margins (22 top, 21 left, 27 right) set the inset of every text inside the card.
        RelativeContainer cardLayout = new RelativeContainer(getContext());
        cardLayout.setId2(2);
        cardLayout.setPaddingAll(0);
        cardLayout.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cardLayout.setTopMargin(22);
        cardLayout.setLeftMargin(21);
        cardLayout.setRightMargin(27);
        cardView.addTo(cardLayout);

        // Has no text until bind sets it to the plate number. Later widgets are placed relative to
        // it.
        plateValue = new TextWidget(getContext());
        plateValue.setId2(4);
        plateValue.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(plateValue, 6);
        cardLayout.addTo(plateValue);

        fineLabel = new TextWidget(getContext());
        fineLabel.setId2(5);
        fineLabel.setText2("罚款：");
        fineLabel.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(fineLabel, 7);
        // Right column: aligned to the parent's right with a 57 right margin, which leaves room
        // beside it for moneyValue.
        fineLabel.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fineLabel.addRule(RelativeLayout.BELOW, plateValue.getId2());
        fineLabel.setRightMargin(57);
        cardLayout.addTo(fineLabel);

        countLabel = new TextWidget(getContext());
        countLabel.setText2("违章条数：");
        countLabel.setId2(7);
        countLabel.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(countLabel, 7);
        countLabel.addRule(RelativeLayout.BELOW, plateValue.getId2());
        countLabel.addRule(RelativeLayout.ALIGN_LEFT, plateValue.getId2());
        countLabel.setTopMargin(12);
        cardLayout.addTo(countLabel);

        timesValue = new TextWidget(getContext());
        timesValue.setId2(8);
        timesValue.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(timesValue, 7);
        // RIGHT_OF plus ALIGN_BOTTOM puts the value on the same row as its label.
        timesValue.addRule(RelativeLayout.RIGHT_OF, countLabel.getId2());
        timesValue.addRule(RelativeLayout.ALIGN_BOTTOM, countLabel.getId2());
        cardLayout.addTo(timesValue);

        addressLabel = new TextWidget(getContext());
        addressLabel.setText2("查询地址：");
        addressLabel.setId2(9);
        addressLabel.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(addressLabel, 7);
        addressLabel.addRule(RelativeLayout.BELOW, countLabel.getId2());
        addressLabel.addRule(RelativeLayout.ALIGN_LEFT, countLabel.getId2());
        addressLabel.setTopMargin(4);
        cardLayout.addTo(addressLabel);

        cityValue = new TextWidget(getContext());
        // Placeholder; replaced with the record's city only when query status is 1.
        cityValue.setText2("北京");
        cityValue.setId2(10);
        cityValue.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(cityValue, 7);
        cityValue.addRule(RelativeLayout.RIGHT_OF, addressLabel.getId2());
        cityValue.addRule(RelativeLayout.ALIGN_BOTTOM, addressLabel.getId2());
        cardLayout.addTo(cityValue);

        pointsLabel = new TextWidget(getContext());
        pointsLabel.setText2("扣分：");
        pointsLabel.setId2(11);
        pointsLabel.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(pointsLabel, 7);
        pointsLabel.addRule(RelativeLayout.ALIGN_LEFT, fineLabel.getId2());
        pointsLabel.addRule(RelativeLayout.BELOW, fineLabel.getId2());
        pointsLabel.setTopMargin(13);
        cardLayout.addTo(pointsLabel);

        scoreValue = new TextWidget(getContext());
        scoreValue.setId2(12);
        // Placeholder; bind puts getSum_fen here for status 1.
        scoreValue.setText2("7");
        scoreValue.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(scoreValue, 7);
        scoreValue.addRule(RelativeLayout.RIGHT_OF, pointsLabel.getId2());
        scoreValue.addRule(RelativeLayout.ALIGN_BOTTOM, pointsLabel.getId2());
        cardLayout.addTo(scoreValue);

        moneyValue = new TextWidget(getContext());
        moneyValue.setId2(6);
        // Placeholder; bind puts getSum_money here for status 1.
        moneyValue.setText2("1200");
        moneyValue.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(moneyValue, 7);
        // Left edge matches scoreValue, so money and points form one column. The bottom matches
        // fineLabel, so the amount stays on the fine row.
        moneyValue.addRule(RelativeLayout.ALIGN_LEFT, scoreValue.getId2());
        moneyValue.addRule(RelativeLayout.ALIGN_BOTTOM, fineLabel.getId2());
        cardLayout.addTo(moneyValue);

        ImageWidget editIcon = new ImageWidget(getContext());
        editIcon.setId2(13);
        editIcon.setSize(18, 18);
        editIcon.setImageResource2(R.drawable.gogo2_query_violation_edit);
        editIcon.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Sits at the right edge on the plate's row.
        editIcon.addRule(RelativeLayout.ALIGN_BOTTOM, plateValue.getId2());
        cardLayout.addTo(editIcon);
        editIcon.setOnClickListener2(
                new LayoutItem.ClickListener() {
                    @Override
                    public void onClick2(LayoutItem layoutItem) {
                        // Uses the plate and city from the last bind. setQueryListener must
                        // have been called first, because queryListener is used here without a
                        // null check.
                        queryListener.onQueryByPlate("queryViolation", plateNumber, city);
                    }
                });

        lastQueryLabel = new TextWidget(getContext());
        // Placeholder date; bind replaces it with the record's query time for status 1 and hides
        // it for status 0.
        lastQueryLabel.setText2("上次查询时间：06/21/2016");
        lastQueryLabel.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(lastQueryLabel, 8);
        lastQueryLabel.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        // Anchored to the card bottom, centred, 9 above the edge.
        lastQueryLabel.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lastQueryLabel.setBottomMargin(9);
        cardLayout.addTo(lastQueryLabel);
    }

    @Override
    public void bind(UserAllCarInformationFormatModel.RecordBean bean) {
        super.bind(bean);

        // For a null bean only the wrapper is hidden. The cached strings and click handler keep
        // the previous record's values.
        if (bean == null) {
            rootLayout.setVisibility2(View.INVISIBLE);
        } else {

            engineNo = bean.getCar_engine_no_query();
            carVinQuery = bean.getCar_vin_query();
            city = bean.getCity();
            queryCity = bean.getQuery_city();
            // These five values are what the click handlers later pass to queryListener.
            plateNumber = bean.getHphm();

            plateValue.setText2(plateNumber);


            rootLayout.setVisibility2(View.VISIBLE);
            // Built for every non-null bean but shown only in the status 1 branch.
            timesText = String.valueOf(bean.getNumber_times());

            // Only status 1 and 0 are handled. For any other value only the plate text and root
            // visibility change, and the rest keeps whatever an earlier bind set.
            if (bean.getQuery_status() == 1) {

                cityValue.setText2(city);
                timesValue.setText2(timesText);
                pointsText = String.valueOf(bean.getSum_fen());
                scoreValue.setText2(pointsText);
                moneyText = String.valueOf(bean.getSum_money());
                moneyValue.setText2(moneyText);

                countLabel.setVisibility2(View.VISIBLE);
                // Restores the label text and style 7, because the status 0 branch changes both. A
                // card bound first with status 0 and then with status 1 would otherwise keep the
                // not-queried look.
                addressLabel.setText2("查询地址：");
                TextStyler.applyStyle(addressLabel, 7);
                lastQueryLabel.setText2("上次查询时间：" + bean.getQuery_time());

                // rgb(32,31,31) here versus rgb(43,41,41) for status 0, so queried cards are
                // slightly darker.
                cardView.setBackgroundColor2(Color.rgb(0x20, 0x1f, 0x1f));
                timesValue.setVisibility2(View.VISIBLE);
                pointsLabel.setVisibility2(View.VISIBLE);
                cityValue.setVisibility2(View.VISIBLE);
                scoreValue.setVisibility2(View.VISIBLE);
                fineLabel.setVisibility2(View.VISIBLE);
                moneyValue.setVisibility2(View.VISIBLE);
                lastQueryLabel.setVisibility2(View.VISIBLE);

                // Replaces any earlier handler on each bind. The detail query sends queryCity,
                // while the plate query sends city.
                rootLayout.setOnClickListener2(
                    new LayoutItem.ClickListener() {
                        @Override
                        public void onClick2(LayoutItem layoutItem) {
                            queryListener.onQueryByDetail(plateNumber, engineNo, carVinQuery,queryCity, "carInformation");
                        }
                    });

            } else if (bean.getQuery_status() == 0) {

                // Style 6 here against 7 in the status 1 branch sets the note apart from the
                // normal label.
                TextStyler.applyStyle(addressLabel, 6);
                addressLabel.setText2("车辆未查询");

                cardView.setBackgroundColor2(Color.rgb(0x2b, 0x29, 0x29));
                // INVISIBLE rather than GONE keeps each widget's space, so the relative layout and
                // card height stay the same.
                timesValue.setVisibility2(View.INVISIBLE);
                countLabel.setVisibility2(View.INVISIBLE);
                cityValue.setVisibility2(View.INVISIBLE);
                pointsLabel.setVisibility2(View.INVISIBLE);
                scoreValue.setVisibility2(View.INVISIBLE);
                fineLabel.setVisibility2(View.INVISIBLE);
                moneyValue.setVisibility2(View.INVISIBLE);
                lastQueryLabel.setVisibility2(View.INVISIBLE);

                // Same call as the edit icon: a plate query with the bound plate and city under
                // the "queryViolation" module string.
                rootLayout.setOnClickListener2(
                    new LayoutItem.ClickListener() {
                        @Override
                        public void onClick2(LayoutItem layoutItem) {
                            queryListener.onQueryByPlate("queryViolation", plateNumber, city);
                        }
                    });
            }
        }
    }

    /**
     * Must be called before the card can be tapped, because all three click handlers use
     * queryListener without a null check. The activity sets it right after constructing the card.
     */
    public void setQueryListener(QueryListener queryListener) {
        this.queryListener = queryListener;
    }

    /**
     * The card passes "queryViolation" as movedModule to onQueryByPlate and "carInformation" to
     * onQueryByDetail. movedModule is the first parameter of one and the last of the other.
     */
    public interface QueryListener {
        void onQueryByPlate(String movedModule, String plateNumber, String selectedCity);
        void onQueryByDetail(String plateNumber, String engineNo, String carVinQuery,String queryCity, String movedModule);
    }
    /**
     * Package-private and null until setQueryListener runs.
     */
    QueryListener queryListener;

}
