/*
 * Builds the violation-query page in code, then fills it from callbacks. onCreate calls buildViews
 * to create every widget and add it to pageLayout, then wires the add-query button. Each onResume
 * makes a new HomePresenter and asks it for the user's cars and for adverts. The presenter answers
 * through refreshRecords and showBannerImages. refreshRecords replaces the list's layout manager
 * and adapter, loads records from UserCarCache and installs an item provider that builds
 * ViolationCardView rows. The rows' query listeners forward clicks to ActivityNavigator. The
 * fields banner, recordList and queryButtonLayout are set only in buildViews, so it must run
 * before any callback or onDestroy.
 */
package com.zentera.vehiclenetwork.view.queryviolation.queryviolation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.UserCarCache;
import com.zentera.vehiclenetwork.model.queryviolation.UserAllCarInformationFormatModel;
import com.zentera.vehiclenetwork.presenter.queryviolation.HomePresenter;
import com.zentera.vehiclenetwork.presenter.queryviolation.HomePresenterContract;
import com.zentera.vehiclenetwork.ui.component.ItemProvider;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.thirdwidget.banner.BannerComponent;
import com.zentera.vehiclenetwork.ui.thirdwidget.banner.BannerView;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.CustomRecyclerView;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.ListAdapter;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.util.ActivityNavigator;
import com.zentera.vehiclenetwork.util.TextStyler;

import java.util.List;

/**
 * Violation-query screen with a title bar (back and "添加查询" buttons), a banner of advert images and
 * a list of the user's car records. Data is requested on every resume and delivered through the
 * QueryViolationView callbacks.
 */
public class QueryViolationActivity extends BaseActivity implements QueryViolationView {

    /**
     * Created in buildViews, filled by showBannerImages and stopped in onDestroy, so it must not
     * be null by the time any of these run.
     */
    private BannerComponent banner;

    /**
     * Starts INVISIBLE; setupRecordList gives it a new layout manager and adapter on every refresh
     * and then shows it.
     */
    private CustomRecyclerView<UserAllCarInformationFormatModel.RecordBean> recordList;
    /**
     * Replaced by a new adapter on every refreshRecords call, so no state carries over from an
     * earlier load.
     */
    private ListAdapter<UserAllCarInformationFormatModel.RecordBean> recordAdapter;

    private TextWidget addQueryText;
    /**
     * Assigned only in buildViews; onCreate reads it right after that call to attach the add-query
     * click handler.
     */
    RelativeContainer queryButtonLayout;

    /**
     * Layout relies on the ids set here: the banner is placed BELOW the title (id 1) and the list
     * BELOW the banner (id 3). Changing either id without its rule moves the widgets.
     */
    private void buildViews() {

        RelativeContainer backLayout = new RelativeContainer(this);
        backLayout.setId2(0);
        backLayout.setSize(100, 40);
        backLayout.setTopMargin(10);
        backLayout.setLeftMargin(14);
        backLayout.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(backLayout);
        // Tapping the back area closes this activity.
        backLayout.setOnClickListener2(
            new LayoutItem.ClickListener() {
                @Override
                public void onClick2(LayoutItem layoutItem) {
                    QueryViolationActivity.this.finish();
                }
            });

        ImageWidget backImage = new ImageWidget(this);
        backImage.setId2(0);
        backImage.setSize(50, 24);
        backImage.setImageResource2(R.drawable.gogo2_login_back);
        backImage.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.addTo(backImage);

        TextWidget titleText = new TextWidget(this);
        titleText.setId2(1);
        titleText.setText2("违章查询");
        titleText.setSize(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(titleText, 6);
        titleText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        titleText.setTopMargin(10);
        pageLayout.addTo(titleText);

        queryButtonLayout = new RelativeContainer(this);
        queryButtonLayout.setSize(100, 40);
        queryButtonLayout.setTopMargin(10);
        queryButtonLayout.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        queryButtonLayout.setTopMargin(10);
        queryButtonLayout.setRightMargin(14);
        pageLayout.addTo(queryButtonLayout);

        addQueryText = new TextWidget(this);
        addQueryText.setText2("添加查询");
        addQueryText.setId2(2);
        addQueryText.setSize(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(addQueryText, 6);
        addQueryText.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        queryButtonLayout.addTo(addQueryText);

        banner = new BannerComponent(this);
        banner.setId2(3);

        banner.setSize(ViewGroup.LayoutParams.MATCH_PARENT, 198);
        // getId2 returns the id set just above, so the banner sits under the title text.
        banner.addRule(RelativeLayout.BELOW, titleText.getId2());
        banner.setTopMargin(10);
        banner.setBottomMargin(18);
        pageLayout.addTo(banner);

        recordList = new CustomRecyclerView<UserAllCarInformationFormatModel.RecordBean>(this);
        recordList.setId2(5);
        recordList.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recordList.addRule(RelativeLayout.BELOW, banner.getId2());
        // Kept hidden until setupRecordList has put records into the adapter.
        recordList.setVisibility2(View.INVISIBLE);
        pageLayout.addTo(recordList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first: queryButtonLayout is still null until buildViews creates it.
        buildViews();

        queryButtonLayout.setOnClickListener2(
            new LayoutItem.ClickListener() {
                @Override
                public void onClick2(LayoutItem layoutItem) {
                    // Passes the fixed string "queryButton" as the only argument to
                    // openCarInformation.
                    new ActivityNavigator(QueryViolationActivity.this).openCarInformation("queryButton");
                }
            });
    }

    /**
     * Reads the records from UserCarCache at call time, so the list shows whatever the cache holds
     * when the presenter calls back. With an empty record list the loop is skipped, the adapter
     * receives an empty list and the list is still made visible.
     */
    private void setupRecordList() {

        LinearLayoutManager listManager = new LinearLayoutManager(this);
        listManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordList.setLayoutManager(listManager);

        recordAdapter = new ListAdapter<UserAllCarInformationFormatModel.RecordBean>(this);
        recordList.setAdapter(recordAdapter);

        List<UserAllCarInformationFormatModel.RecordBean> userCarList = UserCarCache.getUserAllCarInfo().getRecord();

        // reads each record's query city; the value is not used
        for (int i = 0; i < userCarList.size(); i++) {

            userCarList.get(i).getQuery_city();

        }

        // The "refresh" key and the list go to the adapter before the item provider is installed
        // by bindRecordAdapter below.
        recordAdapter.update("refresh", userCarList);
        recordAdapter.notifyDataSetChanged();
        recordList.setVisibility2(View.VISIBLE);

        bindRecordAdapter();
    }

    /**
     * Each getItem call builds a new ViolationCardView and ignores position. indexOf returns 0 for
     * any bean.
     */
    private void bindRecordAdapter() {
        recordAdapter.setItemProvider(
            new ItemProvider<UserAllCarInformationFormatModel.RecordBean>() {
                @Override
                public int indexOf(UserAllCarInformationFormatModel.RecordBean bean) {
                    return 0;
                }

                @Override
                public PageSlot getItem(int position) {

                    final ViolationCardView violationCardView = new ViolationCardView(QueryViolationActivity.this);

                    // Both card callbacks only forward their arguments to ActivityNavigator. The
                    // argument order differs: movedModule comes first for
                    // openCarInformationWithCity and last for openCarResult.
                    violationCardView.setQueryListener(
                            new ViolationCardView.QueryListener() {
                                @Override
                                public void onQueryByPlate(String movedModule, String plateNumber, String selectedCity) {

                                    new ActivityNavigator(QueryViolationActivity.this).openCarInformationWithCity(movedModule, plateNumber, selectedCity);
                                }

                                @Override
                                public void onQueryByDetail(String plateNumber, String engineNo, String carVinQuery, String queryCity, String movedModule) {

                                    new ActivityNavigator(QueryViolationActivity.this).openCarResult(plateNumber, engineNo, carVinQuery,queryCity, movedModule);
                                }
                            });
                    return violationCardView;
                }
            });
    }

    @Override
    public void refreshRecords() {
        setupRecordList();
    }

    @Override
    public void showBannerImages(List<String> imageUrls) {

        banner.setImagesUrl2(imageUrls);
        banner.setItemClickListener(
            new BannerView.BannerItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                }
            });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner's auto-play when the activity is destroyed.
        banner.stopAutoPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This activity is passed as both constructor arguments. A new presenter is made on each
        // resume, so returning from a car-information or result screen reloads both cars and
        // adverts.
        HomePresenterContract homePresenter = new HomePresenter(this,this);
        homePresenter.loadUserCars();
        homePresenter.loadAdvertisements();
    }

}
