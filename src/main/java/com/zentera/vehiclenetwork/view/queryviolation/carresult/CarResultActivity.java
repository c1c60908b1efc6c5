/*
 * Shows the violations found for one vehicle: a title bar, a summary card with the plate,
 * violation count, total points and total fine, and a vertical list with one row per violation.
 * onCreate reads the intentType extra. With "queryViolation" it goes straight to showResult, using
 * a plate taken from the extras. With "carInformation" it hands the plate, engine, VIN and city
 * code to a CarResultPresenter and builds nothing more itself. showResult runs initResultViews,
 * which lays out the card and list and then calls loadResults to fill them from
 * ViolationQueryCache or UserCarCache, depending on intentType. initTitleBar must run first
 * because the card is placed below titleView.
 */
package com.zentera.vehiclenetwork.view.queryviolation.carresult;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.UserCarCache;
import com.zentera.vehiclenetwork.carmonitor.ViolationQueryCache;
import com.zentera.vehiclenetwork.model.queryviolation.CarResultModel;
import com.zentera.vehiclenetwork.model.queryviolation.CarResultsFormatModel;
import com.zentera.vehiclenetwork.model.queryviolation.UserAllCarInformationFormatModel;
import com.zentera.vehiclenetwork.presenter.queryviolation.CarResultContract;
import com.zentera.vehiclenetwork.presenter.queryviolation.CarResultPresenter;
import com.zentera.vehiclenetwork.ui.component.ItemProvider;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.CustomRecyclerView;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.ListAdapter;
import com.zentera.vehiclenetwork.util.TextStyler;

import java.util.ArrayList;
import java.util.List;
import android.widget.RelativeLayout;
import android.view.ViewGroup.LayoutParams;

public class CarResultActivity extends BaseActivity implements CarResultView {


    /**
     * Summary labels that loadResults fills. The fixed text pieces between them are built inline
     * in initResultViews and are chained to these by id.
     */
    private TextWidget plateNumberView;
    private TextWidget violationCountView;
    private TextWidget totalPointsView;
    private TextWidget totalMoneyView;
    private CustomRecyclerView<CarResultModel> resultList;
    private ListAdapter<CarResultModel> resultAdapter;

    /**
     * Running sums for the carInformation branch. They start at zero for each activity instance
     * and are only ever added to, so each entry's fen and money values pile up here before being
     * shown.
     */
    private int totalPoints;
    private int totalMoney;
    /**
     * Plate read from the car_number1 extra in the queryViolation branch and compared against the
     * plate of every record in UserCarCache.
     */
    private String carNumber;

    /**
     * Set in onCreate and read again in loadResults to pick the data source. Only "carInformation"
     * and "queryViolation" lead anywhere.
     */
    private String intentType;
    /**
     * Kept as a field so initResultViews can place the summary card below it through its id.
     */
    private TextWidget titleView;

    /**
     * Builds the title bar: a left-aligned clickable area holding the back image, whose click
     * finishes the activity, and a horizontally centred title that is added to pageLayout directly
     * rather than to the bar.
     */
    private void initTitleBar(){

        RelativeContainer titleBar = new RelativeContainer(this);
        // The ids given through setId2 are what sibling widgets' addRule calls point at, read
        // through getId2 at the time of the call, so a widget needs its id before another widget
        // refers to it.
        titleBar.setId2(0);
        titleBar.setSize(100,40);
        titleBar.setTopMargin(10);
        titleBar.setLeftMargin(14);
        titleBar.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(titleBar);
        titleBar.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                finish();
            }
        });

        ImageWidget backwardView = new ImageWidget(this);
        backwardView.setId2(0);
        backwardView.setSize(50,24);
        backwardView.setImageResource2(R.drawable.gogo2_login_back);
        backwardView.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBar.addTo(backwardView);

        titleView = new TextWidget(this);
        titleView.setId2(1);
        titleView.setText2("查询结果");
        titleView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(titleView,6);
        titleView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView.setTopMargin(10);
        pageLayout.addTo(titleView);

    }

    /**
     * Builds the summary card below titleView, centres a row of texts inside it, and puts the
     * result list below the card. It ends by calling loadResults, which needs resultList and the
     * summary labels created here.
     */
    private void initResultViews(){

        CardItemView cardView = new CardItemView(this);
        cardView.setId2(2);
        cardView.setSize(333,58);
        cardView.setCornerRadius(5f);
        cardView.setCardBackgroundColor2(Color.rgb(32,31,31));
        cardView.setCardElevation2(10f);
        cardView.setPreventCornerOverlap2(true);
        cardView.setUseCompatPadding2(true);
        cardView.addRule(RelativeLayout.BELOW,titleView.getId2());
        cardView.setTopMargin(13);
        cardView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        pageLayout.addTo(cardView);

        RelativeContainer cardContent = new RelativeContainer(this);
        cardContent.setId2(3);
        cardContent.setSize(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        cardView.addTo(cardContent);

        RelativeContainer resultView = new RelativeContainer(this);
        resultView.setId2(4);
        resultView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        resultView.addWidthRule(RelativeLayout.CENTER_IN_PARENT);
        cardContent.addTo(resultView);

        // Placeholder text. Each path replaces it with the plate of the record it shows.
        plateNumberView = new TextWidget(this);
        plateNumberView.setText2("jing0123456");
        plateNumberView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        plateNumberView.setId2(6);
        TextStyler.applyStyle(plateNumberView,16);
        resultView.addTo(plateNumberView);

        // The summary reads as a chain in which each piece is placed RIGHT_OF the previous one, so
        // the order plate, "有", count, "次违章，计", points, "分，罚款", money, "元" depends on these ids.
        TextWidget hasView =new TextWidget(this);
        hasView.setText2("有");
        hasView.setId2(7);
        hasView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(hasView,16);
        hasView.addRule(RelativeLayout.RIGHT_OF,plateNumberView.getId2());
        resultView.addTo(hasView);

        violationCountView = new TextWidget(this);
        TextStyler.applyStyle(violationCountView,16);
        violationCountView.setId2(8);
        violationCountView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        violationCountView.addRule(RelativeLayout.RIGHT_OF,hasView.getId2());
        resultView.addTo(violationCountView);

        TextWidget countView = new TextWidget(this);
        countView.setText2("次违章，计");
        countView.setId2(9);
        countView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(countView,16);
        countView.addRule(RelativeLayout.RIGHT_OF,violationCountView.getId2());
        resultView.addTo(countView);

        totalPointsView =new TextWidget(this);
        TextStyler.applyStyle(totalPointsView,16);
        totalPointsView.addRule(RelativeLayout.RIGHT_OF,countView.getId2());
        totalPointsView.setId2(10);
        totalPointsView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        resultView.addTo(totalPointsView);

        TextWidget fineLabel = new TextWidget(this);
        fineLabel.setText2("分，罚款");
        fineLabel.setId2(11);
        fineLabel.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        fineLabel.addRule(RelativeLayout.RIGHT_OF,totalPointsView.getId2());
        TextStyler.applyStyle(fineLabel,16);
        resultView.addTo(fineLabel);

        totalMoneyView=new TextWidget(this);
        TextStyler.applyStyle(totalMoneyView,16);
        totalMoneyView.setId2(12);
        totalMoneyView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        totalMoneyView.addRule(RelativeLayout.RIGHT_OF,fineLabel.getId2());
        resultView.addTo(totalMoneyView);

        TextWidget yuanView = new TextWidget(this);
        TextStyler.applyStyle(yuanView,16);
        yuanView.setText2("元");
        yuanView.setId2(13);
        yuanView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        yuanView.addRule(RelativeLayout.RIGHT_OF,totalMoneyView.getId2());
        resultView.addTo(yuanView);

        // Spans the page width and sits below the card through cardView's id.
        resultList=new CustomRecyclerView<>(this);
        resultList.setId2(13);
        resultList.setSize(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        resultList.addRule(RelativeLayout.BELOW,cardView.getId2());
        pageLayout.addTo(resultList);

        loadResults();
    }

    /**
     * Sets up a vertical LinearLayoutManager and a fresh adapter, then fills the summary and the
     * rows from the cache that intentType selects, and finally installs the row factory through
     * bindAdapterFactory.
     */
    private void loadResults(){

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(manager);

        resultAdapter = new ListAdapter<>(this);
        resultList.setAdapter(resultAdapter);

        Log.e("==","mIntentType"+intentType);

        // Uses the record that ViolationQueryCache holds as selected. Its plate replaces the
        // initial plate text. An empty violation list shows zeros on all three labels and still
        // hands the adapter an empty list.
        if(intentType.equals("carInformation")){

            List<CarResultModel> resultList = new ArrayList<>();
            CarResultsFormatModel.RecordBean recordBean = ViolationQueryCache.getSelectedRecord();
            String plate = recordBean.getHphm();
            plateNumberView.setText2(plate);

            List<CarResultsFormatModel.RecordBean.ListsBean> listBeen = recordBean.getLists();
            if(listBeen.size()==0){
                violationCountView.setText2("0");
                totalPointsView.setText2("0");
                totalMoneyView.setText2("0");
            }else {

                // Example: two entries with fen "3" and "6" and money "200" and "100" end with
                // count 2, points 9 and fine 300, and rows numbered 1 and 2. The labels are
                // rewritten on every pass, so after the loop they show the final values.
                // Integer.parseInt throws NumberFormatException for a fen or money string that is
                // not a plain integer.
                for(int i=0;i< listBeen.size();i++){

                    CarResultModel resultModel = new CarResultModel();
                    CarResultsFormatModel.RecordBean.ListsBean listsBean = listBeen.get(i);
                    violationCountView.setText2(String.valueOf(listBeen.size()));

                    String points = listsBean.getFen();
                    int pointsValue = Integer.parseInt(points);
                    totalPoints+=pointsValue;
                    String money = listsBean.getMoney();
                    int moneyValue = Integer.parseInt(money);
                    totalMoney+=moneyValue;
                    totalPointsView.setText2(String.valueOf(totalPoints));
                    totalMoneyView.setText2(String.valueOf(totalMoney));

                    // Row ids are 1-based positions, and CarResultItemHolder shows them as the
                    // row's number.
                    resultModel.setId(i+1);
                    resultModel.setsFen((listsBean.getFen()));
                    resultModel.setsMoney((listsBean.getMoney()));
                    resultModel.setsDate((listsBean.getDate()));
                    resultModel.setsAct((listsBean.getAct()));
                    resultModel.setsArea((listsBean.getArea()));

                    resultList.add(resultModel);

                }

            }
            resultAdapter.update("refresh",resultList);

        }else if(intentType.equals("queryViolation")){

            // Unlike the branch above, this one computes no counts or sums; it reads them from the
            // cached car record.
            List<CarResultModel> resultList = new ArrayList<>();

            List<UserAllCarInformationFormatModel.RecordBean> carList = UserCarCache.getCarRecords();

            // Every cached car is checked, and carNumber must be non-null because equals is called
            // on it. If two cached cars share the plate, the later car's totals replace the
            // earlier ones, and its rows are appended to the same list, numbered again from 1.
            for(int y =0;y<carList.size();y++){

                UserAllCarInformationFormatModel.RecordBean userCarBean = carList.get(y);
                String userNumber = userCarBean.getHphm();
                Log.e("====","=="+"hphm=="+userNumber+"=="+"mCarNumber=="+carNumber);
                if(carNumber.equals(userNumber)){

                    // The summary comes from the cached totals of the matching car.
                    plateNumberView.setText2(userNumber);
                    violationCountView.setText2(String.valueOf(userCarBean.getNumber_times()));
                    totalPointsView.setText2(String.valueOf(userCarBean.getSum_fen()));
                    totalMoneyView.setText2(String.valueOf(userCarBean.getSum_money()));
                    List<UserAllCarInformationFormatModel.RecordBean.ListsBean> list = userCarBean.getLists();
                    // A matching car with no violations, or no match at all, leaves the adapter
                    // empty.
                    if(list.size()!=0){

                        for(int i=0;i< list.size();i++){

                            UserAllCarInformationFormatModel.RecordBean.ListsBean listsBean = list.get(i);
                            CarResultModel resultModel = new CarResultModel();

                            resultModel.setId(i+1);
                            resultModel.setsFen((listsBean.getFen()));
                            resultModel.setsMoney((listsBean.getMoney()));
                            resultModel.setsDate((listsBean.getDate()));
                            resultModel.setsAct((listsBean.getAct()));
                            resultModel.setsArea((listsBean.getArea()));

                            resultList.add(resultModel);

                        }
                        resultAdapter.update("refresh",resultList);
                    }

                }


            }

        }

        // Runs on both branches, including when no car matched, so the list redraws from whatever
        // the adapter now holds.
        resultAdapter.notifyDataSetChanged();

        bindAdapterFactory();
    }

    /**
     * Every row, whatever its data, gets a new CarResultItemHolder. indexOf returns 0 for every
     * value, so the list has a single view type.
     */
    private void bindAdapterFactory() {
        resultAdapter.setItemProvider(new ItemProvider<CarResultModel>() {
            @Override
            public PageSlot<CarResultModel> getItem(int type) {
                return new CarResultItemHolder(CarResultActivity.this);
            }

            @Override
            public int indexOf(CarResultModel value) {
                return 0;
            }
        });
    }


    /**
     * Builds the result area. In the queryViolation branch onCreate calls it directly.
     */
    @Override
    public void showResult() {

        initResultViews();

    }

    /**
     * Requires the intentType extra. Any value other than the two handled leaves the page with
     * only the title bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();

        Intent intent = getIntent();
        intentType = intent.getStringExtra("intentType");
        Log.e("====","mIntentType===="+intentType);
        // Nothing in this branch calls showResult, so the summary and the list are built only when
        // something calls it later. By then ViolationQueryCache must hold the selected record.
        if(intentType.equals("carInformation")) {
            String number=intent.getStringExtra("car_number");
            String number2=intent.getStringExtra("car_number1");
            String engine=intent.getStringExtra("car_engine_no_query");
            String vin=intent.getStringExtra("car_vin_query");
            String cityCode = intent.getStringExtra("city_code");

            CarResultContract resultPresenter = new CarResultPresenter(CarResultActivity.this, this);

            // A non-empty car_number1 takes precedence over car_number: with car_number "A" and
            // car_number1 "B" the query uses "B". car_number1 must be present, since isEmpty is
            // called on it.
            if(number2.isEmpty()){
                Log.e("====","car_number"+number);
                resultPresenter.queryViolation(number,engine,vin,cityCode);

            }else {
                Log.e("====","car_number1"+number2);
                resultPresenter.queryViolation(number2,engine,vin,cityCode);
            }

        }else if(intentType.equals("queryViolation")){
            // The cached history already holds this plate's violations, so they show at once.
            carNumber = intent.getStringExtra("car_number1");
            showResult();
        }

    }
}
