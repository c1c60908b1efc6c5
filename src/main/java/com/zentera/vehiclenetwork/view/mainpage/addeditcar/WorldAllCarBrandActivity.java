/*
 * Middle step of the car picker. It shows the brand names from the brandall list that
 * WorldAllCarActivity puts into its intent. It opens WorldAllCarBrand2Activity with the selected
 * brand's series and relays the series name that comes back. The result travels back up in two
 * hops, each copying carname into a new intent and finishing, so WorldAllCarActivity receives the
 * same string that WorldAllCarBrand2Activity chose. As in the other steps, initViews has to run
 * before loadBrands, since the adapter that loadBrands fills is created there.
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
import android.widget.RelativeLayout;
import android.view.ViewGroup.LayoutParams;

public class WorldAllCarBrandActivity extends BaseActivity {
    private ListAdapter brandAdapter;
    ArrayList<WorldAllCarResultModel.ResultBean.ListBean> brands;
    /**
     * Built in the same order as brands, so a selected position indexes both lists; for example,
     * brands [A, B] give rows [A.n, B.n], and row 1 opens B's series.
     */
    ArrayList<String> brandNames = new ArrayList<>();

    private void loadBrands() {
        // No cast is needed here because the field is declared as the ArrayList type that
        // getParcelableArrayListExtra returns.
        brands = getIntent().getParcelableArrayListExtra("brandall");
        for (int i=0;i<brands.size();i++) {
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
                WorldAllCarBrandActivity.this.finish();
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
        // Opens the series list of the selected brand
        brandAdapter.setPageSelectedListener(new PageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // The series of the tapped brand. getList() must hold an ArrayList for the cast to
                // succeed.
                ArrayList<WorldAllCarResultModel.ResultBean.ListBean.SeriesBean> series = (ArrayList<WorldAllCarResultModel.ResultBean.ListBean.SeriesBean>)brands.get(position).getList();
                // The child is started for a result so that its choice comes back through
                // onActivityResult below.
                Intent intent = new Intent(WorldAllCarBrandActivity.this, WorldAllCarBrand2Activity.class);
                intent.putParcelableArrayListExtra("brandall2", series);
                // Request code 9 is not compared in onActivityResult; only the result code decides
                // whether to relay.
                startActivityForResult(intent, 9);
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
                // Each call builds a new row view and ignores the position.
                return new BrandItemView(WorldAllCarBrandActivity.this);
            }
        });
    }

    // Passes the chosen car name back to the caller
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the series screen closes without OK, for example through its back icon, this screen
        // stays open for another choice.
        if (resultCode == Activity.RESULT_OK) {
            String carName = data.getStringExtra("carname");
            Intent intent = new Intent();
            intent.putExtra("carname", carName);
            // The outgoing intent carries only carname, copied from the child's result, so the
            // caller sees the same string the series screen returned.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadBrands();
    }
}
