/*
 * Last step of the car picker. It reads a list of series beans from the launching intent under
 * brandall2, shows their names, and returns the selected name as the activity result under
 * carname. onCreate must call initViews before loadBrands, because loadBrands fills brandAdapter,
 * which only initViews creates. brandNames is filled once from brands in list order, so a row
 * position indexes both lists alike.
 */
package com.zentera.vehiclenetwork.view.mainpage.addeditcar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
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

public class WorldAllCarBrand2Activity extends BaseActivity {
    private ListAdapter brandAdapter;
    List<WorldAllCarResultModel.ResultBean.ListBean.SeriesBean> brands;
    /**
     * Starts empty and is appended to only by loadBrands; it is the list the adapter displays and
     * the one the selection listener reads the result from.
     */
    ArrayList<String> brandNames = new ArrayList<>();

    private void loadBrands() {
        // The list comes from WorldAllCarBrandActivity, which puts the selected brand's series
        // under this key.
        brands = getIntent().getParcelableArrayListExtra("brandall2");
        for (int i=0;i<brands.size();i++) {
            // Each series contributes its getN value; for example, series [S0, S1] give rows
            // [S0.n, S1.n].
            brandNames.add(brands.get(i).getN());
        }
        brandAdapter.update("refresh", brandNames);
        brandAdapter.notifyDataSetChanged();
    }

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
                WorldAllCarBrand2Activity.this.finish();
            }
        });

        TextWidget title = new TextWidget(this);
        title.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title.setId2(3);
        title.setText2("品牌系列");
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
        initAdapter();
        view.addTo(customRecyclerView);
        // Returns the chosen series name as the result
        brandAdapter.setPageSelectedListener(new PageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                Intent intent = new Intent();
                // Position picks the name straight from brandNames, the same list shown in the
                // rows; selecting row 1 in the example above returns S1.n.
                intent.putExtra("carname", brandNames.get(position));
                setResult(Activity.RESULT_OK, intent);
                // Finishing here lets WorldAllCarBrandActivity receive RESULT_OK with carname in
                // its onActivityResult.
                finish();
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
                // The position is not used; the row text is set only through BrandItemView.bind.
                return new BrandItemView(WorldAllCarBrand2Activity.this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadBrands();
    }
}
