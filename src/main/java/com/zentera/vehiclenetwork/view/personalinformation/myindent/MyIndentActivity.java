/*
 * Builds an order-list screen: a back button that finishes the activity, a centred title, and a
 * recycler list below them, then fills the list with ten rows built from fixed literal values.
 * onCreate calls buildTitleBar before loadOrders, and that order matters because loadOrders reads
 * orderListView, the field buildTitleBar creates. The adapter's item provider supplies the row
 * views, handing out a fresh MyIndentItemView for each slot.
 */
package com.zentera.vehiclenetwork.view.personalinformation.myindent;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.model.myindent.MyIndentModel;
import com.zentera.vehiclenetwork.ui.component.ItemProvider;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.CustomRecyclerView;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.InnerRecyclerView;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.ListAdapter;
import com.zentera.vehiclenetwork.util.TextStyler;

import java.util.ArrayList;
import android.view.ViewGroup.LayoutParams;

public class MyIndentActivity extends BaseActivity {

    private ListAdapter<MyIndentModel>       orderAdapter;
    private CustomRecyclerView<MyIndentModel> orderListView;

    private void buildTitleBar() {
        ImageWidget backButton = new ImageWidget(this);
        backButton.setId2(0);
        backButton.setSize(50, 24);
        backButton.setImageResource2(R.drawable.gogo2_login_back);
        backButton.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButton.setLeftMargin(14);
        backButton.setTopMargin(10);
        pageLayout.addTo(backButton);

        backButton.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                MyIndentActivity.this.finish();
            }
        });

        TextWidget titleText = new TextWidget(this);
        titleText.setId2(1);
        titleText.setText2("我的订单");
        titleText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(titleText, 0x6);
        titleText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        titleText.setTopMargin(10);
        pageLayout.addTo(titleText);


        orderListView = new CustomRecyclerView<>(this);
        orderListView.setId2(2);
        // The BELOW rule points at the title's id, so both widgets must sit in pageLayout for the
        // rule to resolve.
        orderListView.addRule(RelativeLayout.BELOW, titleText.getId2());
        orderListView.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        orderListView.setTopMargin(11);
        pageLayout.addTo(orderListView);

    }

    private void loadOrders() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The layout manager is set on the inner view that getView returns, cast to
        // InnerRecyclerView; the cast throws ClassCastException if getView returns any other type.
        InnerRecyclerView recyclerView = (InnerRecyclerView) orderListView.getView();
        recyclerView.setLayoutManager(linearLayoutManager);

        // Only one model is created here: each loop pass sets the same fields on it again and adds
        // that same object, so the list ends with ten references to a single instance holding
        // identical values.
        MyIndentModel model = new MyIndentModel();
        orderAdapter = new ListAdapter<>(this);
        orderListView.setAdapter(orderAdapter);
        ArrayList<MyIndentModel> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            model.setsOrderNumber("123456");
            model.setsBuySuccess("购买成功");
            model.setStDataTime("2016-6-8");
            model.setsTime("10:22");
            model.setsType("购买加油卡");
            model.setsPrice("19000");
            list.add(model);
        }
        orderAdapter.update("refresh", list);

        setupAdapter();
        orderAdapter.notifyDataSetChanged();
    }

    private void setupAdapter() {
        // Every item maps to index 0 and every slot is a new MyIndentItemView, so all rows share
        // one layout; these views are built on the application context, not on the activity.
        orderAdapter.setItemProvider(new ItemProvider<MyIndentModel>() {
            @Override
            public int indexOf(MyIndentModel item) {
                return 0;
            }

            @Override
            public PageSlot<MyIndentModel> getItem(int index) {
                return new MyIndentItemView(getApplicationContext());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildTitleBar();
        loadOrders();
    }
}
