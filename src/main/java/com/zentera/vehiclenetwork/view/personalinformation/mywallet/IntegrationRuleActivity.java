/*
 * Shows the integral-rule screen: a tappable back area, a centred title, and a list of rule
 * records read from PersonalInfoCache. onCreate builds the title bar and starts
 * IntegralRulePresenter, passing this activity as both constructor arguments. The list appears
 * only when refresh, this class's RefreshCallback method, runs loadRecords. loadRecords must come
 * after buildTitleBar because it places the list below titleText using that field's id.
 */
package com.zentera.vehiclenetwork.view.personalinformation.mywallet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.model.personalinformation.UserHelpAndIntegralRuleModel;
import com.zentera.vehiclenetwork.presenter.help.IntegralRulePresenter;
import com.zentera.vehiclenetwork.ui.component.ItemProvider;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.CustomRecyclerView;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.ListAdapter;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.zentera.vehiclenetwork.view.personalinformation.UserHelpRecordView;

import java.util.List;
import android.view.ViewGroup.LayoutParams;

public class IntegrationRuleActivity extends BaseActivity  implements RefreshCallback{

    private ListAdapter recordAdapter;
    private TextWidget titleText;

    private void buildTitleBar() {
        // The click handler sits on this 100-by-40 container, not on the 50-by-24 icon placed
        // inside it.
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
                IntegrationRuleActivity.this.finish();
            }
        });

        ImageWidget backButton = new ImageWidget(this);
        backButton.setId2(0);
        backButton.setSize(50, 24);
        backButton.setImageResource2(R.drawable.gogo2_login_back);
        backButton.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        containerLayout.addTo(backButton);

        //title
        titleText = new TextWidget(this);
        titleText.setId2(1);
        titleText.setText2("积分规则");
        titleText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(titleText, 0x6);
        titleText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        titleText.setTopMargin(10);
        pageLayout.addTo(titleText);
    }

    private void loadRecords() {
        // Each call builds and adds a new list view and a new adapter, so every refresh adds one
        // more list to pageLayout below the title.
        CustomRecyclerView<UserHelpAndIntegralRuleModel.RecordBean> recyclerView = new CustomRecyclerView<>(this);
        recyclerView.setSize(334, LayoutParams.WRAP_CONTENT);
        recyclerView.addRule(RelativeLayout.BELOW, titleText.getId2());
        recyclerView.setTopMargin(12);
        recyclerView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        pageLayout.addTo(recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);

        recordAdapter = new ListAdapter(this);
        // The item provider is attached before the adapter goes to the list and before any records
        // are handed over.
        setupAdapter();
        recyclerView.setAdapter(recordAdapter);
        // The records are read straight from the cache; a null rule object there makes this line
        // throw, and nothing in this method catches it.
        List<UserHelpAndIntegralRuleModel.RecordBean> record= PersonalInfoCache.getUserHelpAndIntegralRule().getRecord();

        recordAdapter.update("refresh",record);
        recordAdapter.notifyDataSetChanged();
    }

    private void setupAdapter() {
        // This uses raw types: every record maps to index 0 and gets a new UserHelpRecordView
        // built on this activity.
        recordAdapter.setItemProvider(new ItemProvider() {
            @Override
            public int indexOf(Object item) {
                return 0;
            }

            @Override
            public PageSlot getItem(int index) {
                return new UserHelpRecordView(IntegrationRuleActivity.this);
            }
        });
    }

    @Override
    public void refresh() {
        // It rebuilds the list from whatever PersonalInfoCache holds at the moment of the call.
        loadRecords();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildTitleBar();
        new IntegralRulePresenter(this,this).loadIntegralRule();
    }

}
