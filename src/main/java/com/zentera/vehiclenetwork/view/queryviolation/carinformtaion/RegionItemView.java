/*
 * Draws one row of the province or city list and decides what tapping it does. The host creates it
 * with a region type. buildLayout lays out the name, a right arrow that starts hidden and a
 * divider, and bind later sets the name and wires the click. In city mode a tap reports the name
 * to the listener and finishes the hosting activity. In province mode the name is matched to a key
 * in the cached province map, and refreshClickState either reports the name directly with the
 * arrow hidden, or shows the arrow and opens the city screen for that province.
 */
package com.zentera.vehiclenetwork.view.queryviolation.carinformtaion;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.model.queryviolation.breakrulemodel.BreakRuleCitysModel;
import com.zentera.vehiclenetwork.model.queryviolation.breakrulemodel.BreakRuleProvinceModel;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.PlainView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValueHolder;
import com.zentera.vehiclenetwork.util.ActivityNavigator;
import com.zentera.vehiclenetwork.util.TextStyler;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 省份、城市选择列表的行项目View
 */
public class RegionItemView extends ValueHolder implements PageSlot, LayoutItem.ClickListener {
    /**
     * Must be a BaseActivity: the constructor casts it, and the row later finishes or navigates
     * from that activity.
     */
    Context context;
    /**
     * Set by the host after construction and called on tap, so it has to be set before the row is
     * clicked.
     */
    RegionSelectListener selectListener;
    /**
     * Either "province" or "city"; any other value leaves the row without a click action after
     * bind.
     */
    private String regionType;

    private BaseActivity activity;
    private RelativeContainer rootLayout;
    private ImageWidget arrowView;
    private TextWidget nameView;

    /**
     * Row name read back from nameView in bind; it is passed to the listener or to the city
     * screen.
     */
    private String selectedName;
    /**
     * Map key under examination in bind. It is set before each comparison, so refreshClickState
     * looks up the entry whose name matched.
     */
    private Object currentKey;
    private Map<String, BreakRuleProvinceModel> provinceMap;

    public RegionItemView(Context context, String regionType) {
        super(context);
        this.context = context;
        activity = (BaseActivity) context;
        this.regionType = regionType;
        buildLayout();
    }


    /**
     * Row layout: the name at the top left, the arrow at the top right, invisible until
     * refreshClickState decides, and a black divider below the name. The placeholder name is
     * replaced in bind.
     */
    private void buildLayout() {
        rootLayout = new RelativeContainer(context);
        rootLayout.setId2(0);
        rootLayout.setSize(MATCH_PARENT, MATCH_PARENT);
        addTo(rootLayout);
        nameView = new TextWidget(context);
        nameView.setId2(1);
        nameView.setSize(WRAP_CONTENT, WRAP_CONTENT);
        nameView.setText2("北京");
        TextStyler.applyStyle(nameView, 6);
        nameView.setTopMargin(9);
        nameView.setLeftMargin(18);
        rootLayout.addTo(nameView);

        arrowView = new ImageWidget(context);
        arrowView.setId2(2);
        arrowView.setSize(10, 10);
        arrowView.setImageResource2(R.drawable.gogo2_mainpage_checkcararrow);
        arrowView.setTopMargin(12);
        arrowView.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowView.setRightMargin(10);
        arrowView.setVisibility2(View.INVISIBLE);
        rootLayout.addTo(arrowView);

        PlainView divider = new PlainView(context);
        divider.setId2(3);
        divider.setSize(319, 1);
        divider.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        divider.addRule(RelativeLayout.BELOW, nameView.getId2());
        divider.setBackgroundColor2(Color.BLACK);
        divider.setTopMargin(7);
        divider.setBottomMargin(16);
        rootLayout.addTo(divider);
    }


    /**
     * Chooses the tap behaviour of a province row from its map entry. With a city count of 1, each
     * listed city is compared with the row name and the last one decides. A match hides the arrow
     * and makes a tap report the name directly; a mismatch shows the arrow and routes taps to
     * onClick2. Example: a row whose only city has the row's own name selects at once, while a
     * province with three cities shows the arrow and opens the city screen.
     */
    private void refreshClickState() {
        BreakRuleProvinceModel provinceBreak = provinceMap.get(currentKey);
        int citySize = provinceBreak.getCity_size();
        ArrayList<BreakRuleCitysModel> cityList = provinceBreak.getArrayList();

        if (citySize == 1) {
            for (int i = 0; i < cityList.size(); i++) {
                BreakRuleCitysModel breakRuleCitysModel = cityList.get(i);
                String cityName = breakRuleCitysModel.getCity_name();
                if (selectedName.equals(cityName)) {
                    arrowView.setVisibility2(View.INVISIBLE);
                    // Anonymous listener, so the tap skips onClick2 and never opens the city
                    // screen.
                    rootLayout.setOnClickListener2(new LayoutItem.ClickListener() {
                        @Override
                        public void onClick2(LayoutItem item) {
                            selectListener.onRegionSelected(selectedName);
                        }
                    });
                } else {
                    arrowView.setVisibility2(View.VISIBLE);
                    // Routes taps to onClick2, which checks that the clicked widget is rootLayout.
                    rootLayout.setOnClickListener2(RegionItemView.this);
                }
            }

        } else {
            // The loop only repeats the same settings; an empty city list leaves the arrow hidden
            // and sets no listener.
            for (int i = 0; i < cityList.size(); i++) {
                arrowView.setVisibility2(View.VISIBLE);
                rootLayout.setOnClickListener2(this);
            }
        }
    }


    public void setRegionSelectListener(RegionSelectListener listener) {
        this.selectListener = listener;
    }


    /**
     * Called with the row's data whenever the adapter binds it. data must be non-null, since its
     * toString supplies the name.
     */
    @Override
    public void bind(Object data) {
        super.bind(data);
        nameView.setText2(data.toString());
        // Read back from the widget, so it is the text actually shown in the row.
        selectedName = nameView.getText2().toString();
        // In province mode every key is scanned, and refreshClickState runs only for the key whose
        // paired Chinese name equals the row name. A name paired with no listed key gets no click
        // wiring from this bind.
        if (regionType.equals("province")) {
            provinceMap = PersonalInfoCache.getBreakRuleProvinces().getMap();
            Set<String> provinceKeys = provinceMap.keySet();
            if (provinceKeys != null) {
                for (Object key : provinceKeys) {
                    currentKey = key;
                    if ("BJ".equals(key)) {
                        if ("北京".equals(selectedName)) {
                            refreshClickState();
                        }

                    } else if ("CQ".equals(key)) {
                        if ("重庆".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("LN".equals(key)) {
                        if ("辽宁".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("GX".equals(key)) {
                        if ("广西".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("FB".equals(key)) {
                        if ("湖北".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("YN".equals(key)) {
                        if ("云南".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("JL".equals(key)) {
                        if ("吉林".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("SD".equals(key)) {
                        if ("山东".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("JS".equals(key)) {
                        if ("江苏".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("XS".equals(key)) {
                        if ("山西".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("HUN".equals(key)) {
                        if ("湖南".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("HLJ".equals(key)) {
                        if ("黑龙江".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("HAN".equals(key)) {
                        if ("海南".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("SX".equals(key)) {
                        if ("陕西".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("GD".equals(key)) {
                        if ("广东".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("SH".equals(key)) {
                        if ("上海".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("HN".equals(key)) {
                        if ("河南".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("ZJ".equals(key)) {
                        if ("浙江".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("NX".equals(key)) {
                        if ("宁夏".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("FJ".equals(key)) {
                        if ("福建".equals(selectedName)) {
                            refreshClickState();
                        }
                    } else if ("QH".equals(key)) {
                        if ("青海".equals(selectedName)) {
                            refreshClickState();
                        }
                    }
                }
            }
        } else if (regionType.equals("city")) {
            // City mode: a tap reports the name and then also finishes the hosting activity.
            rootLayout.setOnClickListener2(new LayoutItem.ClickListener() {
                @Override
                public void onClick2(LayoutItem item) {
                    selectListener.onRegionSelected(selectedName);
                    activity.finish();
                }
            });
        }

    }


    /**
     * Handles taps that refreshClickState routed here. It opens the city screen for this
     * province's name, but only when the clicked widget is the row's root.
     */
    @Override
    public void onClick2(LayoutItem widget) {
        if (rootLayout == widget) {
            ActivityNavigator navigator = new ActivityNavigator(activity);
            navigator.openQueryCity(selectedName);
        }
    }


    //行项目点击回调接口
    public interface RegionSelectListener {
        /**
         * Receives the row's name; both hosts put it under "city" in their result and finish.
         */
        void onRegionSelected(String regionName);
    }


}
