/*
 * Shows the cities of one province and returns the tapped city to its caller. onCreate builds the
 * title bar and a card holding a vertical list. It then reads the province name from the
 * "province" extra and matches that name against the cached province map, and the matching entry's
 * cities are appended to cityNames and pushed into the adapter. Each row is a RegionItemView in
 * city mode; tapping one puts its name under "city" in the launching intent, sets RESULT_OK and
 * finishes. initLayout must run before matchProvince, because the list and adapter that
 * matchProvince fills are created there.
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
import com.zentera.vehiclenetwork.model.queryviolation.breakrulemodel.BreakRuleCitysModel;
import com.zentera.vehiclenetwork.model.queryviolation.breakrulemodel.BreakRuleProvinceModel;
import com.zentera.vehiclenetwork.ui.component.ItemProvider;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.CustomRecyclerView;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.ListAdapter;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.util.TextStyler;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/*
 *城市动态列表展示界面
 */
public class QueryCityActivity extends BaseActivity {

    /**
     * Province name received under the "province" extra and compared with the name paired to each
     * map key; null or an unpaired name leaves the list empty.
     */
    private String provinceName;
    /**
     * cityName and selectedCity only hold the last city visited by loadCities; no other method
     * reads them.
     */
    private String cityName;
    /**
     * Backing list handed to the adapter on every update. It is created in initRecycler, so it
     * stays null until initLayout has run.
     */
    private ArrayList<String> cityNames;
    /**
     * Cursor over the province map during matchProvince. It is set to each entry before that
     * entry's key is compared, so loadCities reads the entry whose name matched.
     */
    private BreakRuleProvinceModel selectedProvince;
    private BreakRuleCitysModel selectedCity;


    private CustomRecyclerView cityList;
    private ListAdapter cityAdapter;

    /**
     * Cached province map keyed by the strings compared in matchProvince; it is fetched again on
     * each matchProvince call.
     */
    private Map<String, BreakRuleProvinceModel> provinceMap;

    /**
     * Builds the page top to bottom: back button, title, a save label aligned to the title's
     * baseline, then a card below the title that hosts the city list. The title's id 1 is the
     * anchor for both the save label and the card, so it is set before those rules are added.
     */
    private void initLayout() {

        ImageWidget backBar = new ImageWidget(this);
        backBar.setId2(0);
        backBar.setSize(50, 24);
        backBar.setImageResource2(R.drawable.gogo2_login_back);
        backBar.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backBar.setLeftMargin(14);
        backBar.setTopMargin(10);
        pageLayout.addTo(backBar);
        backBar.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
                QueryCityActivity.this.finish();
            }
        });


        TextWidget title = new TextWidget(this);
        title.setId2(1);
        title.setText2("选择查询城市");
        title.setSize(WRAP_CONTENT, WRAP_CONTENT);
        TextStyler.applyStyle(title, 6);
        title.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        title.setTopMargin(10);
        pageLayout.addTo(title);

        TextWidget saveBar = new TextWidget(this);
        saveBar.setText2("保存");
        saveBar.setId2(2);
        saveBar.setSize(WRAP_CONTENT, WRAP_CONTENT);
        TextStyler.applyStyle(saveBar, 6);
        saveBar.addRule(RelativeLayout.ALIGN_BASELINE, title.getId2());
        saveBar.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        saveBar.setRightMargin(14);
        pageLayout.addTo(saveBar);


        CardItemView cardView = new CardItemView(this);
        cardView.setId2(3);
        cardView.setSize(331, MATCH_PARENT);
        cardView.setCornerRadius(4);
        cardView.setCardBackgroundColor2(Color.rgb(32, 31, 31));
        cardView.setCardElevation2(10);
        cardView.setPreventCornerOverlap2(true);
        cardView.setUseCompatPadding2(true);
        cardView.addRule(RelativeLayout.BELOW, title.getId2());
        cardView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        cardView.setTopMargin(16);
        pageLayout.addTo(cardView);

        cityList = new CustomRecyclerView(this);
        cityList.setId2(4);
        cityList.setSize(MATCH_PARENT, WRAP_CONTENT);//宽度填满父布局，高度自适应内容
        cardView.addTo(cityList);

        // Runs last so that cityList already exists when the recycler is configured.
        initRecycler();

    }

    /**
     * Attaches a vertical layout manager and a ListAdapter, creates the empty cityNames list and
     * installs the row factory. The adapter shows no rows until loadCities pushes names.
     */
    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        cityList.setLayoutManager(manager);
        cityAdapter = new ListAdapter<>(this);
        cityList.setAdapter(cityAdapter);

        cityNames = new ArrayList<>();
        cityAdapter.notifyDataSetChanged();

        bindItemListener();

    }

    /**
     * Walks every key of the cached province map. For a key in the chain below, loadCities runs
     * only when provinceName equals the Chinese name paired with that key. Keys outside the chain
     * are skipped. Map keys are distinct and each name is paired with one key, so at most one
     * province's cities are loaded.
     */
    private void matchProvince() {
        provinceMap = PersonalInfoCache.getBreakRuleProvinces().getMap();
        Set<String> provinceKeys = provinceMap.keySet();
        if (provinceKeys != null) {
            for (Object key : provinceKeys) {
                selectedProvince = provinceMap.get(key);
                if ("BJ".equals(key)) {
                    if ("北京".equals(provinceName)) {
                        loadCities();
                    }

                } else if ("CQ".equals(key)) {
                    if ("重庆".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("LN".equals(key)) {
                    if ("辽宁".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("GX".equals(key)) {
                    if ("广西".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("FB".equals(key)) {
                    if ("湖北".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("YN".equals(key)) {
                    if ("云南".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("JL".equals(key)) {
                    if ("吉林".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("SD".equals(key)) {
                    if ("山东".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("JS".equals(key)) {
                    if ("江苏".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("XS".equals(key)) {
                    if ("山西".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("HUN".equals(key)) {
                    if ("湖南".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("HLJ".equals(key)) {
                    if ("黑龙江".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("HAN".equals(key)) {
                    if ("海南".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("SX".equals(key)) {
                    if ("陕西".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("GD".equals(key)) {
                    if ("广东".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("SH".equals(key)) {
                    if ("上海".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("HN".equals(key)) {
                    if ("河南".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("ZJ".equals(key)) {
                    if ("浙江".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("NX".equals(key)) {
                    if ("宁夏".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("FJ".equals(key)) {
                    if ("福建".equals(provinceName)) {
                        loadCities();
                    }
                } else if ("QH".equals(key)) {
                    if ("青海".equals(provinceName)) {
                        loadCities();
                    }
                }
            }
        }
    }

    /**
     * Installs the row factory: every getItem call returns a new RegionItemView in city mode, and
     * its selection is reported through this activity's result.
     */
    private void bindItemListener() {
        cityAdapter.setItemProvider(new ItemProvider() {
            @Override
            public int indexOf(Object item) {
                return 0;
            }

            @Override
            public PageSlot getItem(int index) {
                RegionItemView item = new RegionItemView(QueryCityActivity.this, "city");
                item.setRegionSelectListener(new RegionItemView.RegionSelectListener() {
                    @Override
                    public void onRegionSelected(String name) {
                        //页面跳转
                        Intent intent = getIntent();
                        // The launching intent is reused, so the result carries the original
                        // "province" extra next to the new "city" extra.
                        intent.putExtra("city", name);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                return item;
            }
        });
    }


    /**
     * Appends each city name of selectedProvince to cityNames and hands the whole list to the
     * adapter after every append. Example: a province with three cities triggers three updates,
     * with lists of one, two and three names, and the last update leaves all three shown. With no
     * cities the adapter is never updated and stays empty. Calling this again appends to the
     * existing names rather than replacing them.
     */
    public void loadCities() {
        ArrayList<BreakRuleCitysModel> cities = selectedProvince.getArrayList();
        for (int i = 0; i < cities.size(); i++) {
            selectedCity = cities.get(i);
            cityName = selectedCity.getCity_name();
            cityNames.add(cityName);
            cityAdapter.update("refresh", cityNames);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout comes first, because loadCities, reached through matchProvince, needs cityNames
        // and cityAdapter from initRecycler.
        initLayout();
        // A missing extra gives null, which matches no paired name, so the list stays empty.
        provinceName = getIntent().getStringExtra("province");
        matchProvince();
    }
}
