/*
 * Shows a parking stop photo and its details for the car id passed in the intent's "car_id" extra.
 * onCreate creates the loader with this activity as its view, asks it to load, and builds the
 * widget tree in code. The loader reports back through showPhotoInfo, which fills the photo and
 * five text widgets from the model's record. The widget fields are the state shared by the two
 * methods: buildLayout assigns them and showPhotoInfo writes into them.
 */
package com.zentera.vehiclenetwork.view.carlocation.camera;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.presenter.camera.StopPhotoInfoLoader;
import com.zentera.vehiclenetwork.presenter.camera.StopPhotoInfoLoaderImpl;
import com.zentera.vehiclenetwork.model.carlocation.stopcamera.ViewStopPhotoInfoResultModel;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.NetworkImageView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.PlainView;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.util.TextStyler;
import android.view.ViewGroup.LayoutParams;

/**
 * Implements StopPhotoInfoView so the loader created in onCreate can call showPhotoInfo on this
 * activity.
 */
public class ViewPhotosActivity extends BaseActivity implements StopPhotoInfoView{

    /**
     * Assigned in buildLayout and filled in showPhotoInfo; these stay null until buildLayout has
     * run.
     */
    NetworkImageView photoView;
    TextWidget floorView,parkNumberView,remarksView,createTimeView,carPositionView;
    /**
     * Created in onCreate with this activity as its view.
     */
    StopPhotoInfoLoader presenter;

    @Override
    public void showPhotoInfo(ViewStopPhotoInfoResultModel model) {
        // Requests the image at the same 260 by 397 size given to the widget in buildLayout, with
        // the same default drawable that buildLayout shows before any load.
        photoView.loadUrl(model.getRecord().getPhoto_url(), 260, 397, R.drawable.gogo2_viewphoto_default);

        createTimeView.setText2(model.getRecord().getCreate_time());
        carPositionView.setText2(model.getRecord().getCar_position());
        floorView.setText2(model.getRecord().getFloor());
        parkNumberView.setText2(model.getRecord().getCar_park_number());
        remarksView.setText2(model.getRecord().getRemarks());
    }

    /**
     * Builds the whole screen on pageLayout, which comes from BaseActivity. A back area and title
     * sit at the top, with the photo centered under the title. Time and position text are anchored
     * to the bottom, above a dark card that holds the floor, parking number and remarks.
     */
    private void buildLayout(){
        RelativeContainer topContainer=new RelativeContainer(this);
        topContainer.setId2(0);
        topContainer.setSize(100,40);
        topContainer.setTopMargin(10);
        topContainer.setLeftMargin(14);
        topContainer.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(topContainer);

        ImageWidget backIcon=new ImageWidget(this);
        backIcon.setSize(51,24);
        backIcon.setImageResource2(R.drawable.gogo2_login_back);
        topContainer.addTo(backIcon);
        // The listener is on the 100 by 40 container rather than the 51 by 24 icon, so a tap
        // anywhere in that area closes the screen.
        topContainer.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                finish();
            }
        });

        TextWidget titleView=new TextWidget(this);
        titleView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titleView.setId2(3);
        titleView.setText2("查看照片");
        titleView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView.setTopMargin(10);
        TextStyler.applyStyle(titleView, 6);
        pageLayout.addTo(titleView);

        photoView=new NetworkImageView(this);
        photoView.setSize(260,397);
        photoView.setImageResource2(R.drawable.gogo2_viewphoto_default);
        photoView.setScaleType2(ImageView.ScaleType.FIT_XY);
        photoView.setTopMargin(15);
        // Positioned against titleView's id 3, which is why the title gets its id before this rule
        // is added.
        photoView.addRule(RelativeLayout.BELOW, titleView.getId2());
        photoView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        pageLayout.addTo(photoView);

        createTimeView =new TextWidget(this);
        createTimeView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        TextStyler.applyStyle(createTimeView, 7);
        createTimeView.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Margins count up from the parent bottom. Here 25+146 = 171 puts the creation time above
        // the position line at 136, and above the card, whose top sits at 20+96 = 116.
        createTimeView.setBottomMargin(25+146);
        createTimeView.setLeftMargin(58);
        pageLayout.addTo(createTimeView);

        carPositionView=new TextWidget(this);
        carPositionView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        carPositionView.setId2(31);
        carPositionView.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        carPositionView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        // A bottom margin of 25+111 = 136 places this 20 units above the card top at 116. Id 31
        // lets the address icon anchor to this view.
        carPositionView.setBottomMargin(25+111);
        TextStyler.applyStyle(carPositionView, 23);
        pageLayout.addTo(carPositionView);

        ImageWidget addressIcon=new ImageWidget(this);
        addressIcon.setSize(15,22);
        // Sits just left of the centered position text, with a 9-unit gap. Its bottom margin of
        // 24+111 = 135 is one less than the text's 136.
        addressIcon.addRule(RelativeLayout.LEFT_OF, carPositionView.getId2());
        addressIcon.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addressIcon.setBottomMargin(24+111);
        addressIcon.setRightMargin(9);
        addressIcon.setImageResource2(R.drawable.gogo2_viewphoto_address);
        pageLayout.addTo(addressIcon);

        // The card is 325 by 96 with a bottom margin of 20. Its inner container holds the detail
        // rows, and a 2-unit line centered across it splits the 96 height at 48.
        CardItemView cardItemView=new CardItemView(this);
        cardItemView.setId2(6);
        cardItemView.setSize(325,96);
        cardItemView.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cardItemView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        cardItemView.setBottomMargin(20);
        cardItemView.setCornerRadius(8);
        cardItemView.setCardElevation2(10);
        cardItemView.setPreventCornerOverlap2(true);
        cardItemView.setBackgroundColor2(0xFF201F1F);
        pageLayout.addTo(cardItemView);

        RelativeContainer relativeContainer=new RelativeContainer(this);
        relativeContainer.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cardItemView.addTo(relativeContainer);

        PlainView line=new PlainView(this);
        line.setSize(303, 2);
        line.setBackgroundColor2(0xff000000);
        line.addWidthRule(RelativeLayout.CENTER_IN_PARENT);
        relativeContainer.addTo(line);

        TextWidget floor=new TextWidget(this);
        // Id 61 is the anchor for floorView's baseline and right-of rules and for remarksView's
        // below rule.
        floor.setId2(61);
        floor.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        floor.setText2("停车楼层");
        floor.setTopMargin(17);
        floor.setLeftMargin(28);
        TextStyler.applyStyle(floor, 15);
        relativeContainer.addTo(floor);

        floorView=new TextWidget(this);
        // Id 62 is the baseline anchor for both parking number widgets, so the top row's two
        // labels and two values share one baseline.
        floorView.setId2(62);
        floorView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        floorView.addRule(RelativeLayout.ALIGN_BASELINE, floor.getId2());
        TextStyler.applyStyle(floorView, 3);
        floorView.addRule(RelativeLayout.RIGHT_OF, floor.getId2());
        floorView.setLeftMargin(19);
        relativeContainer.addTo(floorView);

        TextWidget parkNumberLabel=new TextWidget(this);
        parkNumberLabel.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        parkNumberLabel.setText2("车位号");
        parkNumberLabel.addRule(RelativeLayout.ALIGN_BASELINE, floorView.getId2());
        TextStyler.applyStyle(parkNumberLabel, 15);
        parkNumberLabel.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // A right margin of 28+36 = 64, against parkNumberView's 28, leaves a 36-unit strip for
        // the number between the label and the card edge.
        parkNumberLabel.setRightMargin(28+36);
        relativeContainer.addTo(parkNumberLabel);

        parkNumberView =new TextWidget(this);
        parkNumberView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        parkNumberView.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        parkNumberView.setRightMargin(28);
        TextStyler.applyStyle(parkNumberView, 3);
        parkNumberView.addRule(RelativeLayout.ALIGN_BASELINE, floorView.getId2());
        relativeContainer.addTo(parkNumberView);

        remarksView =new TextWidget(this);
        remarksView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        remarksView.setLeftMargin(35);
        remarksView.setTopMargin(21);
        TextStyler.applyStyle(remarksView, 3);
        // Placed below the floor label, in the card's lower half under the divider.
        remarksView.addRule(RelativeLayout.BELOW, floor.getId2());
        relativeContainer.addTo(remarksView);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loader receives this activity as its StopPhotoInfoView and reports back through
        // showPhotoInfo.
        presenter=new StopPhotoInfoLoaderImpl(this);
        // If the launching intent has no "car_id" extra, getStringExtra returns null and that null
        // is passed on to the loader.
        presenter.loadStopPhotoInfo(getIntent().getStringExtra("car_id"));

        // Assigns the widget fields that showPhotoInfo writes into.
        buildLayout();
    }
}
