/*
 * Lists the alerts held in MessageAlertCache. onCreate builds a back button, a centered title and
 * a vertical RecyclerView whose rows are MessageAlertItemView instances. It then fills the adapter
 * from the cache, or hides the list when the cache is empty. It also shows an intro image on the
 * first visit. Rows call refreshMessages after deleting an alert so that the list is reloaded from
 * the same cache.
 */
package com.zentera.vehiclenetwork.view.carlocation.messagealert;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.MessageAlertCache;
import com.zentera.vehiclenetwork.ui.component.ItemProvider;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.CustomRecyclerView;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.ListAdapter;
import com.zentera.vehiclenetwork.util.ImageDialog;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.util.TextStyler;

public class MessageAlertListActivity extends BaseActivity {

    //用于展示消息提醒列表
    CustomRecyclerView messageListView;

    private ListAdapter messageAdapter;


    private void initViews() {

        RelativeContainer backContainer = new RelativeContainer(this);
        // Id 0 for the back box and id 3 for the title; the list below refers to the title's id in
        // its BELOW rule.
        backContainer.setId2(0);
        backContainer.setSize(100, 40);
        backContainer.setTopMargin(10);
        backContainer.setLeftMargin(14);
        backContainer.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(backContainer);

        ImageWidget backIcon = new ImageWidget(this);
        backIcon.setSize(51, 24);
        backIcon.setImageResource2(R.drawable.gogo2_login_back);
        backContainer.addTo(backIcon);

        backContainer.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                finish();
            }
        });

        TextWidget titleText = new TextWidget(this);
        titleText.setSize(WRAP_CONTENT, WRAP_CONTENT);
        titleText.setId2(3);
        titleText.setText2("消息提醒");
        titleText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        titleText.setTopMargin(10);

        TextStyler.applyStyle(titleText, 6);
        pageLayout.addTo(titleText);

        // Static configuration is set before the list is constructed on the next line.
        CustomRecyclerView.configure(false, false);
        messageListView = new CustomRecyclerView<>(this);
        messageListView.setSize(333, WRAP_CONTENT);
        messageListView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        messageListView.addRule(RelativeLayout.BELOW, titleText.getId2());
        messageListView.setTopMargin(14);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageListView.setLayoutManager(layoutManager);

        // The adapter is attached to the list before initAdapter installs its row factory and
        // before it is first filled below.
        messageAdapter = new ListAdapter<>(this);
        messageListView.setAdapter(messageAdapter);

        initAdapter();

        pageLayout.addTo(messageListView);

        // This is the same check as refreshMessages. An empty cache makes the list INVISIBLE,
        // which keeps its layout space, instead of showing zero rows.
        if(MessageAlertCache.getMessageAlerts().size() == 0) {
            messageListView.setVisibility2(View.INVISIBLE);
        } else {
            messageAdapter.update("refresh", MessageAlertCache.getMessageAlerts());
            messageAdapter.notifyDataSetChanged();
        }


        // The firstmsg flag defaults to 0 and is set to 1 before the dialog is shown, so later
        // visits skip the intro image even if this one is closed while it is open.
        if (SharedPreferenceStore.getInstance(this).getInt2("firstmsg", 0) == 0) {
            SharedPreferenceStore.getInstance(this).putInt("firstmsg", 1);
            final ImageDialog imageDialog = new ImageDialog(this);
            imageDialog.setImageResource(R.drawable.gogo2_first_message);
            imageDialog.setScaleType(ImageView.ScaleType.FIT_XY);
            imageDialog.show();
        }

    }

    private void initAdapter() {


        messageAdapter.setItemProvider(new ItemProvider() {
            @Override
            public int indexOf(Object o) {
                // Returns 0 for every object, and getItem ignores its index and builds a new
                // MessageAlertItemView on each call.
                return 0;
            }

            @Override
            public PageSlot getItem(int i) {
                return new MessageAlertItemView(MessageAlertListActivity.this);
            }
        });
    }

    /**
     * MessageAlertItemView calls this after a delete. It rereads the cache, so any removal must
     * reach MessageAlertCache before this runs.
     */
    public void refreshMessages() {
        if(MessageAlertCache.getMessageAlerts().size() == 0) {
            messageListView.setVisibility2(View.INVISIBLE);
        } else {
            messageAdapter.update("refresh", MessageAlertCache.getMessageAlerts());
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initViews();
    }
}
