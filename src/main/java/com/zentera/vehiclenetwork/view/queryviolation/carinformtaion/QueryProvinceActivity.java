/*
 * Lets the user pick a province, or a city through the city screen, and returns the chosen name to
 * its caller under "city". onCreate draws the title bar and starts two presenter calls. The
 * province list and the located-city card are built from the cached province map in
 * onProvincesReady, and the located city arrives through showWeather. Province rows are
 * RegionItemView in province mode. A row either reports its name straight back or opens the city
 * screen, and onActivityResult relays that screen's RESULT_OK to this screen's caller.
 */
package com.zentera.vehiclenetwork.view.queryviolation.carinformtaion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.model.queryviolation.breakrulemodel.BreakRuleProvinceModel;
import com.zentera.vehiclenetwork.presenter.account.LogoutPresenter;
import com.zentera.vehiclenetwork.presenter.queryviolation.CarInformationPresenter;
import com.zentera.vehiclenetwork.ui.component.ItemProvider;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.CustomRecyclerView;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.ListAdapter;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.zentera.vehiclenetwork.view.personalinformation.PersonalInformationView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 省份动态列表展示界面
 */
public class QueryProvinceActivity extends BaseActivity implements PersonalInformationView, ProvinceLoadCallback {

    /**
     * location is assigned only in initProvinceList, which runs from onProvincesReady. A city
     * located before then waits in locatedCity.
     */
    private ListAdapter provinceAdapter;
    TextWidget location;
    private String locatedCity;
    /**
     * Kept as a field because initProvinceList anchors the location card below the title's id.
     */
    private TextWidget title;

    /**
     * Adds a back button, a centred title and a save label aligned to the title's baseline. The
     * back button finishes without setting a result, so the caller receives RESULT_CANCELED.
     */
    private void initTitleBar() {
        ImageWidget back = new ImageWidget(this);
        back.setId2(0);
        back.setSize(50, 24);
        back.setImageResource2(R.drawable.gogo2_login_back);
        back.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        back.setLeftMargin(14);
        back.setTopMargin(10);
        pageLayout.addTo(back);
        back.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                QueryProvinceActivity.this.finish();
            }
        });

        title = new TextWidget(this);
        title.setId2(1);
        title.setText2("选择查询城市");
        title.setSize(WRAP_CONTENT, WRAP_CONTENT);
        TextStyler.applyStyle(title, 6);
        title.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        title.setTopMargin(10);
        pageLayout.addTo(title);

        TextWidget save = new TextWidget(this);
        save.setId2(2);
        save.setText2("保存");
        save.setSize(WRAP_CONTENT, WRAP_CONTENT);
        TextStyler.applyStyle(save, 6);
        save.addRule(RelativeLayout.ALIGN_BASELINE, title.getId2());
        save.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        save.setRightMargin(14);
        pageLayout.addTo(save);
    }


    /**
     * Builds the location card under the title and the province card under the location card,
     * fills the adapter with each province's display name and installs the row factory. It reads
     * title, so initTitleBar must already have run. The province map is read from
     * PersonalInfoCache at the moment this runs.
     */
    private void initProvinceList() {
        //定位到用户所在省份
        CardItemView locationLayout = new CardItemView(this);
        locationLayout.setId2(3);
        locationLayout.setSize(331, 58);
        locationLayout.setCornerRadius(4);
        locationLayout.setCardElevation2(10);
        locationLayout.setBackgroundColor2(Color.rgb(32, 31, 31));
        locationLayout.setPreventCornerOverlap2(true);
        locationLayout.setUseCompatPadding2(true);
        locationLayout.addRule(RelativeLayout.BELOW, title.getId2());
        locationLayout.setTopMargin(11);
        locationLayout.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        pageLayout.addTo(locationLayout);

        RelativeContainer locationContainer = new RelativeContainer(this);
        locationContainer.setId2(4);
        locationContainer.setSize(MATCH_PARENT, MATCH_PARENT);
        locationLayout.addTo(locationContainer);

        location = new TextWidget(this);
        location.setId2(5);
        location.setSize(WRAP_CONTENT, WRAP_CONTENT);
        // If showWeather has already run, its stored city is shown at once; otherwise a
        // placeholder stays until showWeather replaces it.
        location.setText2(locatedCity != null ? locatedCity : "定位中...");
        TextStyler.applyStyle(location, 6);
        location.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        location.setLeftMargin(17);
        locationContainer.addTo(location);

        TextWidget detailed = new TextWidget(this);
        detailed.setId2(6);
        detailed.setSize(WRAP_CONTENT, WRAP_CONTENT);
        detailed.setText2("当前定位的城市");
        TextStyler.applyStyle(detailed, 36);
        detailed.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        detailed.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        detailed.setRightMargin(18);
        locationContainer.addTo(detailed);

        //动态展示省份列表
        CardItemView provinceList = new CardItemView(this);
        provinceList.setId2(7);
        provinceList.setSize(331, WRAP_CONTENT);
        provinceList.setCornerRadius(4);
        provinceList.setCardBackgroundColor2(Color.rgb(32, 31, 31));
        provinceList.setCardElevation2(10);
        provinceList.setPreventCornerOverlap2(true);
        provinceList.setUseCompatPadding2(true);
        // Anchored below the location card, so that card's id 3 is set before this rule is added.
        provinceList.addRule(RelativeLayout.BELOW, locationLayout.getId2());
        provinceList.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        provinceList.setTopMargin(16);
        pageLayout.addTo(provinceList);

        CustomRecyclerView provinceListRecycler = new CustomRecyclerView<>(this);
        provinceListRecycler.setId2(8);
        provinceListRecycler.setSize(MATCH_PARENT, WRAP_CONTENT);//宽度填满父布局，高度自适应内容
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        provinceListRecycler.setLayoutManager(manager);
        provinceAdapter = new ListAdapter<>(this);
        provinceListRecycler.setAdapter(provinceAdapter);
        // Names follow the iteration order of the map's key set. Each value's getProvince text is
        // what RegionItemView later matches back to a key to decide how the row behaves.
        Map<String, BreakRuleProvinceModel> provinceMap = PersonalInfoCache.getBreakRuleProvinces().getMap();
        ArrayList<String> provinceNames = new ArrayList<>();
        Set<String> provinceKeys = provinceMap.keySet();
        if (provinceKeys != null) {
            for (Object key : provinceKeys) {
                BreakRuleProvinceModel province = provinceMap.get(key);
                String name = province.getProvince();
                provinceNames.add(name);
            }
        }
        // update receives the full list of names, and notifyDataSetChanged then redraws the rows.
        provinceAdapter.update("refresh", provinceNames);
        provinceAdapter.notifyDataSetChanged();
        bindSelectListener();
        provinceList.addTo(provinceListRecycler);
    }

    /**
     * Each row is a new RegionItemView in province mode. Its listener fires only for a province
     * that RegionItemView lets the user select directly. That name is returned under "city" on the
     * reused launching intent, and the screen finishes. Other rows open the city screen instead.
     */
    private void bindSelectListener() {
        provinceAdapter.setItemProvider(new ItemProvider() {
            @Override
            public int indexOf(Object item) {
                return 0;
            }

            @Override
            public PageSlot getItem(int index) {
                RegionItemView item = new RegionItemView(QueryProvinceActivity.this, "province");
                item.setRegionSelectListener(new RegionItemView.RegionSelectListener() {
                    @Override
                    public void onRegionSelected(String name) {
                        Intent intent = getIntent();
                        intent.putExtra("city", name);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                return item;
            }
        });
    }


    @Override
    public void onLogoutSuccess() {
    }

    /**
     * Only the located city is shown; the weather is not used.
     */
    @Override
    public void showWeather(String currentLocation, String temperature) {
        // Stored even when the label already exists, so a later build in initProvinceList shows
        // the same city.
        locatedCity = currentLocation;
        if (location != null) {
            location.setText2(currentLocation);
        }
    }

    @Override
    public void onProvincesReady() {
        // Each call builds a new location card and a new province list from the cache as it is at
        // that moment.
        initProvinceList();
    }

    /**
     * Any RESULT_OK is relayed, whatever the requestCode. The "city" extra is copied into a fresh
     * intent that carries nothing else, and this screen finishes too, so a pick made on the city
     * screen reaches this screen's caller. Other result codes leave this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                Intent intent = new Intent();
                String regionName = data.getStringExtra("city");
                intent.putExtra("city", regionName);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

    /**
     * The province list is built only when the presenter reports onProvincesReady, and the title
     * bar must exist before then because the list cards sit below it. The location lookup runs
     * alongside and updates the label through showWeather.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        CarInformationPresenter presenter = new CarInformationPresenter(this, this);
        presenter.loadCities();
        LogoutPresenter logoutPresenter = new LogoutPresenter(this,this);
        logoutPresenter.locate();
    }

}
