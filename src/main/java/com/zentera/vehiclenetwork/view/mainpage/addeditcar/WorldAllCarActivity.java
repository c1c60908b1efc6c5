/*
 * First screen of a three-step car picker. It lists top-level entries whose names come from a
 * WorldAllCarResultModel load. It opens the brands of the selected entry in
 * WorldAllCarBrandActivity and hands the car name that comes back to its own caller. onCreate
 * builds the views and only then starts the load through CarModelPresenterImpl, passing itself as
 * the WorldAllCarView that has showWorldAllCars. That method keeps the raw result list in
 * worldCars, which the selection listener later indexes by row position, so the list and the
 * displayed names must stay in the same order.
 */
package com.zentera.vehiclenetwork.view.mainpage.addeditcar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.presenter.mainpage.addeditcar.CarModelPresenterImpl;
import com.zentera.vehiclenetwork.model.mainpage.WorldAllCarResultModel;
import com.zentera.vehiclenetwork.ui.component.ItemProvider;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSelectedListener;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.CustomRecyclerView;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.ListAdapter;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.util.TextStyler;

import java.util.ArrayList;
import java.util.List;
import android.widget.RelativeLayout;
import android.view.ViewGroup.LayoutParams;

public class WorldAllCarActivity extends BaseActivity implements WorldAllCarView{
    private ListAdapter brandAdapter;
    /**
     * Set in showWorldAllCars just before the adapter gets its names, so any row the user can
     * select already has a matching element here.
     */
    List<WorldAllCarResultModel.ResultBean> worldCars;

    private void initViews() {
        ImageWidget backIcon = new ImageWidget(this);
        backIcon.setSize(51, 24);
        backIcon.setImageResource2(R.drawable.gogo2_login_back);
        backIcon.setLeftMargin(14);
        backIcon.setTopMargin(10);
        this.pageLayout.addTo(backIcon);
        backIcon.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                WorldAllCarActivity.this.finish();
            }
        });

        TextWidget title = new TextWidget(this);
        title.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title.setId2(3);
        title.setText2("车辆品牌");
        title.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        title.setTopMargin(10);
        TextStyler.applyStyle(title, 6);
        this.pageLayout.addTo(title);

        CardItemView view = new CardItemView(this);
        view.setId2(4);
        view.setSize(331, LayoutParams.MATCH_PARENT);
        view.setCornerRadius(4f);
        view.setCardBackgroundColor2(Color.rgb(32, 31, 31));
        view.setCardElevation2(10f);
        view.setPreventCornerOverlap2(true);
        view.setUseCompatPadding2(true);
        view.addRule(RelativeLayout.BELOW, title.getId2());
        view.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        view.setTopMargin(16);
        this.pageLayout.addTo(view);

        CustomRecyclerView<BrandItemView> customRecyclerView = new CustomRecyclerView<>(this);
        customRecyclerView.setId2(5);
        customRecyclerView.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        customRecyclerView.setLayoutManager(layoutManager);
        brandAdapter = new ListAdapter<>(this);
        customRecyclerView.setAdapter(brandAdapter);
        // Installs the row factory right after the adapter is attached, so the provider is in
        // place before showWorldAllCars fills the adapter.
        initAdapter();
        view.addTo(customRecyclerView);
        // Opens the brand list of the selected region
        brandAdapter.setPageSelectedListener(new PageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // Position is the selected row index, which equals the index in worldCars because
                // the names were built in list order. For example, data [X, Y] gives rows [X.n,
                // Y.n], and selecting row 1 sends Y's list. The cast is needed because
                // putParcelableArrayListExtra accepts only an ArrayList.
                ArrayList<WorldAllCarResultModel.ResultBean.ListBean> brandNames = (ArrayList<WorldAllCarResultModel.ResultBean.ListBean>)worldCars.get(position).getList();
                Intent intent = new Intent(WorldAllCarActivity.this, WorldAllCarBrandActivity.class);
                intent.putParcelableArrayListExtra("brandall", brandNames);
                // Request code 1 is not checked in onActivityResult; any OK result from the child
                // is forwarded.
                startActivityForResult(intent, 1);
            }
        });
    }

    private void initAdapter() {
        brandAdapter.setItemProvider(new ItemProvider() {
            @Override
            public int indexOf(Object data) {
                return 0;
            }

            @Override
            public BrandItemView getItem(int position) {
                return new BrandItemView(WorldAllCarActivity.this);
            }
        });
    }

    @Override
    public void showWorldAllCars(List<WorldAllCarResultModel.ResultBean> data) {
        worldCars = data;
        // One row label per result element, taken from getN in the same order, so row i describes
        // data.get(i).
        List<String> brandNames= new ArrayList<>();
        for (WorldAllCarResultModel.ResultBean worldCar : data ) {
            brandNames.add(worldCar.getN());
        }
        brandAdapter.update("refresh", brandNames);
        brandAdapter.notifyDataSetChanged();
    }

    // Passes the chosen car name back to the caller
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the child closing through its back icon without setting one
        // (RESULT_CANCELED), leaves this screen open so the user can pick another entry.
        if (resultCode == Activity.RESULT_OK) {
            String carName = data.getStringExtra("carname");
            Intent intent = new Intent();
            intent.putExtra("carname", carName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before the load starts, because showWorldAllCars writes into
        // brandAdapter, which initViews creates.
        initViews();
        new CarModelPresenterImpl(this).loadCarModels();
    }
}
