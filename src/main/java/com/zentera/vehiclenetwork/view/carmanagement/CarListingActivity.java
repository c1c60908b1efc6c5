/*
 * Shows two fragment pages in a pager, with a back button and title above it and a two-tab bar at
 * the bottom. Tab clicks move the pager, and both tab clicks and page changes restyle the tabs:
 * the current tab gets style 10 and the other gets style 15. Two SharedPreferenceStore flags each
 * show guide images once: "firstcarlist1" on the first entry to the screen, and "firstcarlist2"
 * the first time page 1 is selected.
 */
package com.zentera.vehiclenetwork.view.carmanagement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.BaseFragment;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.LinearContainer;
import com.zentera.vehiclenetwork.ui.widget.PagerWidget;
import com.zentera.vehiclenetwork.ui.widget.PlainView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.util.ImageDialog;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.util.TextStyler;

import java.util.ArrayList;
import java.util.List;
import android.view.ViewGroup.LayoutParams;

public class CarListingActivity extends BaseActivity {
    /**
     * The order of this list fixes the page index: CarListFragment is page 0 and
     * CarManagementFragment is page 1.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private PagerWidget pager;
    private TextWidget myCarTab;
    private TextWidget followTab;

    private void initViews() {
        RelativeContainer backGroup = new RelativeContainer(this);
        backGroup.setId2(0);
        backGroup.setSize(100, 40);
        backGroup.setTopMargin(10);
        backGroup.setLeftMargin(14);
        backGroup.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(backGroup);

        ImageWidget back = new ImageWidget(this);
        back.setId2(1);
        back.setSize(50, 24);
        back.setImageResource2(R.drawable.gogo2_login_back);
        back.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backGroup.addTo(back);
        backGroup.setOnClickListener2(new LayoutItem.ClickListener() {

            @Override
            public void onClick2(LayoutItem v) {
                finish();
            }
        });
        TextWidget title = new TextWidget(this);
        title.setId2(2);
        title.setText2("车辆列表");
        title.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(title, 6);
        title.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        title.setTopMargin(10);
        pageLayout.addTo(title);
        // A 1-pixel black line placed 48 above the bottom sits exactly on top of the 48-high tab
        // bar; the pager is laid out above it.
        PlainView line = new PlainView(this);
        line.setId2(3);
        line.setSize(LayoutParams.MATCH_PARENT, 1);
        line.setBackgroundColor2(0xFF000000);
        line.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setBottomMargin(48);
        pageLayout.addTo(line);

        LinearContainer tabs = new LinearContainer(this);
        tabs.setSize(LayoutParams.MATCH_PARENT, 48);
        tabs.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pageLayout.addTo(tabs);


        myCarTab = new TextWidget(this);
        // With a width of 0 and a weight of 1, the two tabs split the bar equally, after the
        // 1-pixel divider between them.
        myCarTab.setSize(0, LayoutParams.MATCH_PARENT);
        myCarTab.setText2("我的车辆");
        TextStyler.applyStyle(myCarTab, 10);
        myCarTab.setGravity2(Gravity.CENTER);
        tabs.addChildWithWeight(myCarTab, 1, Gravity.NO_GRAVITY);

        myCarTab.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem v) {
                // Click handlers set the tab styles themselves as well as onPageSelected, so the
                // tabs match even if selecting the page fires no change.
                TextStyler.applyStyle(myCarTab, 10);
                TextStyler.applyStyle(followTab, 15);
                pager.setCurrentPage(0);
            }
        });


        PlainView mid = new PlainView(this);
        mid.setSize(1, LayoutParams.MATCH_PARENT);
        mid.setBackgroundColor2(0xff000000);
        tabs.addTo(mid);

        followTab = new TextWidget(this);
        followTab.setSize(0, LayoutParams.MATCH_PARENT);
        followTab.setText2("我的关注");
        TextStyler.applyStyle(followTab, 15);
        followTab.setGravity2(Gravity.CENTER);
        tabs.addChildWithWeight(followTab, 1, Gravity.NO_GRAVITY);
        followTab.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem v) {
                TextStyler.applyStyle(followTab, 10);
                TextStyler.applyStyle(myCarTab, 15);
                pager.setCurrentPage(1);
            }
        });
        pager = new PagerWidget(this);
        pager.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pager.setId2(4);
        // The BELOW and ABOVE rules depend on the ids given to the title (2) and the line (3).
        pager.addRule(RelativeLayout.BELOW, title.getId2());
        pager.setTopMargin(16);
        pager.addRule(RelativeLayout.ABOVE, line.getId2());
        pageLayout.addTo(pager);
        fragments.add(new CarListFragment());
        fragments.add(new CarManagementFragment());
        pager.setAdapter2(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // The fixed count of 2 must match the size of the fragments list, or getItem would
                // go out of range.
                return 2;
            }
        });
        pager.setOnPageChangeListener2(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int index, float offset, int pixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    TextStyler.applyStyle(myCarTab, 10);
                    TextStyler.applyStyle(followTab, 15);
                } else {
                    TextStyler.applyStyle(myCarTab, 15);
                    TextStyler.applyStyle(followTab, 10);
                    // Show the guide image only the first time this page is opened
                    if (SharedPreferenceStore.getInstance(CarListingActivity.this).getInt2("firstcarlist2", 0) == 0) {
                        // The flag is written before the dialog is shown, so even a dismissed
                        // guide does not appear again.
                        SharedPreferenceStore.getInstance(CarListingActivity.this).putInt("firstcarlist2", 1);
                        ImageDialog layoutGuide = new ImageDialog(CarListingActivity.this);
                        layoutGuide.setImageResource(R.drawable.gogo2_first_carlist3);
                        layoutGuide.setScaleType(ImageView.ScaleType.FIT_XY);
                        layoutGuide.show();
                    }
                }
            }
        });
        pager.setCurrentPage(0);
        // Both guides are shown one after the other on the first entry; the one shown last,
        // gogo2_first_carlist1, opens on top of the other.
        int firstintocarlist1 = SharedPreferenceStore.getInstance(this).getInt2("firstcarlist1", 0);
        if (firstintocarlist1 == 0) {
            SharedPreferenceStore.getInstance(this).putInt("firstcarlist1", 1);
            ImageDialog layoutGuide1 = new ImageDialog(this);
            layoutGuide1.setImageResource(R.drawable.gogo2_first_carlist2);
            layoutGuide1.setScaleType(ImageView.ScaleType.FIT_XY);
            layoutGuide1.show();
            ImageDialog layoutGuide2 = new ImageDialog(this);
            layoutGuide2.setImageResource(R.drawable.gogo2_first_carlist1);
            layoutGuide2.setScaleType(ImageView.ScaleType.FIT_XY);
            layoutGuide2.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
