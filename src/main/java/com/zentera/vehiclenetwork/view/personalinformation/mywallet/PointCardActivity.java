/*
 * Shows the points-history screen: a tappable back area, a centred title, and a list of history
 * records read from PersonalInfoCache. onCreate builds the title bar and starts
 * IntegralHistoryPresenter's load. The list is created only when refresh, the IntegralRefreshable
 * method, runs loadRecords. loadRecords depends on titleText from buildTitleBar to place the list
 * below it.
 */
package com.zentera.vehiclenetwork.view.personalinformation.mywallet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.model.personalinformation.mywallent.IntegralHisoryFormatModel;
import com.zentera.vehiclenetwork.presenter.integral.IntegralHistoryPresenter;
import com.zentera.vehiclenetwork.ui.component.ItemProvider;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.CustomRecyclerView;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.ListAdapter;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.TextStyler;

import java.util.List;
import android.view.ViewGroup.LayoutParams;

public class PointCardActivity extends BaseActivity implements IntegralRefreshable{

    private ListAdapter recordAdapter;
    private TextWidget titleText;

    private void buildTitleBar() {
        //TitleBar
        RelativeContainer containerLayout = new RelativeContainer(this);
        containerLayout.setId2(0);
        containerLayout.setSize(100, 40);
        containerLayout.setTopMargin(10);
        containerLayout.setLeftMargin(14);
        containerLayout.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(containerLayout);

        containerLayout.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                PointCardActivity.this.finish();
            }
        });

        ImageWidget backButton = new ImageWidget(this);
        backButton.setId2(0);
        backButton.setSize(50, 24);
        backButton.setImageResource2(R.drawable.gogo2_login_back);
        backButton.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        containerLayout.addTo(backButton);

        titleText = new TextWidget(this);
        titleText.setId2(1);
        titleText.setText2("我的积分");
        titleText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(titleText, 0x6);
        titleText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        titleText.setTopMargin(10);
        pageLayout.addTo(titleText);
    }

    private void loadRecords() {

        // Each call adds a new list view and a new adapter to pageLayout; the view stays invisible
        // while its adapter and data are set and is shown after notifyDataSetChanged.
        CustomRecyclerView<IntegralHisoryFormatModel.RecordBean> recyclerView = new CustomRecyclerView<>(this);
        recyclerView.setId2(2);
        recyclerView.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        recyclerView.addRule(RelativeLayout.BELOW, titleText.getId2());
        recyclerView.setTopMargin(14);
        recyclerView.setVisibility2(View.INVISIBLE);
        pageLayout.addTo(recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);

        recordAdapter = new ListAdapter(this);
        recyclerView.setAdapter(recordAdapter);
        // Any exception while reading the cache or updating the adapter, such as one from a null
        // history object, is caught and reported with a toast; the list is still made visible
        // afterwards with whatever the adapter then holds.
        try {
            List<IntegralHisoryFormatModel.RecordBean> records = PersonalInfoCache.getIntegralHistory().getRecord();


            recordAdapter.update("refresh", records);
        }catch (Exception e){
            ToastUtil.show(this,"积分历史记录查询失败");
        }
        recordAdapter.notifyDataSetChanged();
        recyclerView.setVisibility2(View.VISIBLE);
        // The item provider is attached last, after the data update and after the list is shown.
        setupAdapter();
    }

    private void setupAdapter() {
        // Every record maps to index 0, and each slot is a new IntegralHistoryItemView built on
        // this activity.
        recordAdapter.setItemProvider(new ItemProvider() {
            @Override
            public int indexOf(Object item) {
                return 0;
            }

            @Override
            public PageSlot getItem(int index) {
                return new IntegralHistoryItemView(PointCardActivity.this);
            }
        });
    }

    @Override
    public void refresh() {
        // It rebuilds the list from the cache as the cache stands at the moment of the call, and
        // each call adds another list view.
        loadRecords();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // buildTitleBar runs before the presenter starts, so titleText exists by the time
        // loadRecords reads its id.
        buildTitleBar();
        IntegralHistoryPresenter integralHistoryPresenter = new IntegralHistoryPresenter(this);

        integralHistoryPresenter.loadIntegralHistory();
    }

}
