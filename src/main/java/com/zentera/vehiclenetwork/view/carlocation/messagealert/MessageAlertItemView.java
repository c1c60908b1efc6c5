/*
 * Builds one row of the alert list: a time line above a dark rounded card that holds the alert
 * type and an arrow icon. The constructor lays out the widgets once. bind fills the two texts from
 * a MessageAlertDetailModel and keeps that model. A tap on the row reads the kept model and opens
 * a two-choice dialog. The first choice opens the alert's map screen. The second removes the alert
 * from MessageAlertCache and Realm, then asks the hosting MessageAlertListActivity to reload the
 * list.
 */
package com.zentera.vehiclenetwork.view.carlocation.messagealert;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.MessageAlertCache;
import com.zentera.vehiclenetwork.carmonitor.RealmManager;
import com.zentera.vehiclenetwork.model.carlocation.messagealert.MessageAlertDetailModel;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValueHolder;
import com.zentera.vehiclenetwork.util.ActivityNavigator;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.zentera.vehiclenetwork.view.carlocation.electronicfence.FenceConfirmDialog;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;

import java.util.ArrayList;

public class MessageAlertItemView extends ValueHolder<MessageAlertDetailModel> {

    TextWidget alertTypeText;
    TextWidget alertTimeText;
    /**
     * Set only by bind and read by the click callbacks when they run, so a reused row acts on the
     * model it last displayed; it stays null until bind is called.
     */
    MessageAlertDetailModel alertModel;

    public MessageAlertItemView(Context context) {
        super(context);

        initViews();
    }

    private void initViews() {

        RelativeContainer container = new RelativeContainer(getContext());
        // The 333 by 90 outer box holds the time text on top and the 330 by 55 card under it.
        container.setSize(333, 90);
        addTo(container);

        alertTimeText = new TextWidget(getContext());
        alertTimeText.setId2(1);
        alertTimeText.setSize(WRAP_CONTENT, WRAP_CONTENT);
        TextStyler.applyStyle(alertTimeText, 32);
        alertTimeText.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        alertTimeText.setRightMargin(8);

        container.addTo(alertTimeText);

        CardItemView cardView = new CardItemView(getContext());
        cardView.setSize(330, 55);
        cardView.setId2(2);
        cardView.setCornerRadius(8.0F);
        cardView.setCardElevation2(10.0F);
        cardView.setPreventCornerOverlap2(true);
        cardView.setBackgroundColor2(0xff201f1f);
        // The card sits under the time text with id 1.
        cardView.addRule(RelativeLayout.BELOW, alertTimeText.getId2());
        cardView.setTopMargin(8);
        container.addTo(cardView);

        RelativeContainer relativeContainer = new RelativeContainer(getContext());
        relativeContainer.setSize(MATCH_PARENT, MATCH_PARENT);
        cardView.addTo(relativeContainer);

        alertTypeText = new TextWidget(getContext());
        alertTypeText.setSize(WRAP_CONTENT, WRAP_CONTENT);
        // Centered in the card's 55-unit height, 17 in from the card's left edge.
        alertTypeText.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        alertTypeText.setLeftMargin(17);
        TextStyler.applyStyle(alertTypeText, 24);
        relativeContainer.addTo(alertTypeText);

        ImageWidget arrowImage = new ImageWidget(getContext());
        // The arrow fills the card's height.
        arrowImage.setSize(21, MATCH_PARENT);
        arrowImage.setImageResource2(R.drawable.gogo2_common_editdot);
        arrowImage.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        arrowImage.setRightMargin(14);
        arrowImage.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeContainer.addTo(arrowImage);

        // 点击条目弹出操作框：查看详情 / 删除
        container.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                // The labels are listed in the same order as the onFirstClick and onSecondClick
                // handlers below: view details first, delete second.
                final ArrayList<String> actions = new ArrayList<>();
                actions.add("查看详情");
                actions.add("删除");
                // The labels go in through a static setter before the dialog is constructed, so
                // they must be set on every tap, ahead of the constructor.
                FenceConfirmDialog.setContents(actions);
                final FenceConfirmDialog confirmDialog = new FenceConfirmDialog(getContext());
                confirmDialog.show();
                confirmDialog.setListener(new FenceConfirmDialog.ConfirmListener() {
                    @Override
                    public void onFirstClick() {
                        confirmDialog.dismiss();
                        // Casts the row's context to MessageAlertListActivity, so this row must be
                        // created with that activity as its context; MessageAlertListActivity's
                        // item provider does this.
                        ActivityNavigator navigator = new ActivityNavigator((MessageAlertListActivity) getContext());
                        navigator.openMessageAlertMap(alertModel);
                    }

                    @Override
                    public void onSecondClick() {
                        confirmDialog.dismiss();
                        // Removes the alert from the in-memory cache first, because the list
                        // refresh below reads only that cache.
                        MessageAlertCache.removeAlert(alertModel);
                        // The Realm store is opened, used for a single delete keyed by
                        // getOnlyLable, and closed again, all inside this callback.
                        RealmManager.init(getContext());
                        RealmManager.deleteMessageAlert(alertModel.getOnlyLable());
                        RealmManager.close();
                        // After the toast, the host activity reloads from MessageAlertCache, which
                        // no longer holds this alert, so the row drops out of the list.
                        ToastUtil.show(getContext(), "删除消息成功");
                        ((MessageAlertListActivity) getContext()).refreshMessages();
                    }
                });

            }
        });
    }

    @Override
    public void bind(MessageAlertDetailModel data) {
        super.bind(data);

        String type;
        // String comparison against the type codes: "0" gives the vibration label and "1" the
        // fence label. Every other value, including an unknown code, falls through to the unplug
        // label.
        if (data.getAlertType().equals("0")) {
            type = "震动报警";
        } else if (data.getAlertType().equals("1")) {
            type = "电子围栏报警";
        }  else {
            type = "拔出报警";
        }

        alertTypeText.setText2(type);
        alertTimeText.setText2(data.getAlertTime());

        // Kept for the click handler built in initViews.
        alertModel = data;
    }
}
