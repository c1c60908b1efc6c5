/*
 * Shows the user-help page as a vertical list of expandable question rows. onCreate only asks a
 * UserHelpPresenter to load help content. The page is built when onHelpLoaded is called, by
 * reading the records from PersonalInfoCache into a ListAdapter. Each row is a new
 * UserHelpRecordView supplied by the adapter's ItemProvider.
 */
package com.zentera.vehiclenetwork.view.personalinformation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.model.personalinformation.UserHelpAndIntegralRuleModel;
import com.zentera.vehiclenetwork.presenter.UserHelpPresenter;
import com.zentera.vehiclenetwork.ui.component.ItemProvider;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.CustomRecyclerView;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.ListAdapter;
import com.zentera.vehiclenetwork.util.TextStyler;

import java.util.List;
import android.widget.RelativeLayout;
import android.view.ViewGroup.LayoutParams;

public class UserHelpActivity extends BaseActivity implements UserHelpView{
    /**
     * Set in buildLayout, so it stays null until onHelpLoaded has run.
     */
    private ListAdapter recordList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No widgets are created here; the page has no title or list until onHelpLoaded is called.
        new UserHelpPresenter(this, this).loadUserHelp();
    }

    /**
     * Each call adds a fresh title bar, title and list to pageLayout.
     */
    private void buildLayout() {
        final RelativeContainer pageTitleLayout = new RelativeContainer(this);
        pageTitleLayout.setId2(0);
        pageTitleLayout.setSize(100, 40);
        pageTitleLayout.setTopMargin(10);
        pageTitleLayout.setLeftMargin(14);
        pageTitleLayout.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(pageTitleLayout);
        // Unlike the personal-information page, this back area finishes without an exit animation.
        pageTitleLayout.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem e) {
                finish();
            }
        });
        //左上角返回图标
        ImageWidget leftImage = new ImageWidget(this);
        leftImage.setId2(0);
        leftImage.setSize(50, 24);
        leftImage.setImageResource2(R.drawable.gogo2_login_back);
        leftImage.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageTitleLayout.addTo(leftImage);


        TextWidget title = new TextWidget(this);
        title.setId2(1);
        title.setText2("用户帮助");
        title.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(title, 6);
        title.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        title.setTopMargin(10);
        pageLayout.addTo(title);


        CustomRecyclerView helpList = new CustomRecyclerView(this);
        // The width of 334 matches the fixed card width in UserHelpRecordView, so each card fills
        // the list's width.
        helpList.setSize(334, LayoutParams.WRAP_CONTENT);
        helpList.addRule(RelativeLayout.BELOW, title.getId2());
        helpList.setTopMargin(12);
        helpList.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        pageLayout.addTo(helpList);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        helpList.setLayoutManager(layout);
        recordList = new ListAdapter(this);
        helpList.setAdapter(recordList);

        // Records are read from PersonalInfoCache, not passed in by the callback, so the cache
        // must already hold them when onHelpLoaded is called.
        List<UserHelpAndIntegralRuleModel.RecordBean> list = PersonalInfoCache.getUserHelpAndIntegralRule().getRecord();
        //  向list 里面添加数据
        recordList.update("refresh", list);
        recordList.notifyDataSetChanged();

        // The item provider is attached only after the data has been handed over and the change
        // notice sent.
        bindAdapter();
    }

    private void bindAdapter() {
        // getItem builds a new UserHelpRecordView for each index it is asked for, and indexOf
        // returns 0 for every item.
        recordList.setItemProvider(new ItemProvider() {

            @Override
            public int indexOf(Object item) {
                return 0;
            }

            @Override
            public PageSlot getItem(int index) {
                return new UserHelpRecordView(UserHelpActivity.this);
            }
        });
    }

    @Override
    public void onHelpLoaded() {
        buildLayout();
    }
}
