/*
 * Builds one expandable help row: a dark rounded card holding a question and an arrow, with the
 * answer text placed below the card and hidden. Tapping the card's content flips the expanded
 * flag, which swaps the arrow image and shows or hides the answer. bind fills the question and
 * answer from a RecordBean and returns the row to its collapsed state.
 */
package com.zentera.vehiclenetwork.view.personalinformation;

import android.content.Context;
import android.graphics.Color;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.model.personalinformation.UserHelpAndIntegralRuleModel;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValueHolder;
import com.zentera.vehiclenetwork.util.TextStyler;
import android.widget.RelativeLayout;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

/**
 * The whole layout is built in the constructor, so questionView, arrowIcon and answerView already
 * exist when bind is first called.
 */
public class UserHelpRecordView extends ValueHolder<UserHelpAndIntegralRuleModel.RecordBean> implements PageSlot<UserHelpAndIntegralRuleModel.RecordBean> {
    Context context;
    private CardItemView cardView;
    private TextWidget questionView;
    ImageWidget arrowIcon;
    TextWidget answerView;
    // the tip starts hidden, so the first tap expands it
    boolean expanded = false;

    public UserHelpRecordView(Context context) {
        super(context);
        this.context = context;
        buildLayout();
    }

    private void buildLayout() {
        // rowLayout stacks the card and the answer; because its height wraps its content, the row
        // grows when the answer is shown and shrinks when it is GONE.
        RelativeContainer rowLayout = new RelativeContainer(context);
        rowLayout.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addTo(rowLayout);

        cardView = new CardItemView(context);
        cardView.setId2(1);
        // The card has a fixed size of 334 by 60; only the answer below it changes the row's
        // height.
        cardView.setSize(334, 60);
        cardView.setCardElevation2(5.0f);
        cardView.setCardBackgroundColor2(Color.rgb(32, 31, 31));
        cardView.setCornerRadius(10.0f);
        cardView.setUseCompatPadding2(true);
        cardView.setPreventCornerOverlap2(true);
        rowLayout.addTo(cardView);

        final RelativeContainer cardContentLayout = new RelativeContainer(context);
        cardContentLayout.setId2(2);
        cardContentLayout.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        cardContentLayout.setTopMargin(14);
        cardView.addTo(cardContentLayout);

        // arrowIcon and answerView are assigned further down. This works because the
        // listener only runs on a tap, after buildLayout has finished.
        cardContentLayout.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem e) {
                if (!expanded) {
                    arrowIcon.setImageResource2(R.drawable.gogo2_personal_information_user_help_upnarrow);
                    answerView.setVisibility2(View.VISIBLE);
                    // The margin is set only when expanding. Collapsing hides the answer and
                    // leaves the margin as it was.
                    answerView.setBottomMargin(23);
                } else {
                    arrowIcon.setImageResource2(R.drawable.gogo2_addnewcarno_downarrow);
                    answerView.setVisibility2(View.GONE);
                }
                expanded = !expanded;
            }
        });

        questionView = new TextWidget(context);
        // This text is shown only until bind replaces it with the record's question.
        questionView.setText2("我的设备绑定不成功？");
        questionView.setId2(2);
        questionView.setLeftMargin(16);
        TextStyler.applyStyle(questionView, 24);
        cardContentLayout.addTo(questionView);

        arrowIcon = new ImageWidget(context);
        arrowIcon.setImageResource2(R.drawable.gogo2_addnewcarno_downarrow);
        arrowIcon.setSize(14, 8);
        arrowIcon.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowIcon.setRightMargin(20);
        arrowIcon.setTopMargin(10);
        // ALIGN_TOP together with the 10 top margin places the arrow 10 units below the question's
        // top edge, 20 units in from the card's right side.
        arrowIcon.addRule(RelativeLayout.ALIGN_TOP, questionView.getId2());
        cardContentLayout.addTo(arrowIcon);

        answerView = new TextWidget(context);
        answerView.setText2("开启蓝牙-打开设置-找到狗狗找车-允许访问-位置信息");
        // Placed in rowLayout below the card rather than inside it, which is why the card height
        // stays fixed.
        answerView.addRule(RelativeLayout.BELOW, cardView.getId2());
        answerView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        answerView.setTopMargin(13);
        // The 34 margins on each side inset the answer from the card edges.
        answerView.setLeftMargin(34);
        answerView.setRightMargin(34);
        TextStyler.applyStyle(answerView, 19);
        answerView.setVisibility2(View.GONE);
        rowLayout.addTo(answerView);
    }

    /**
     * Starts collapsed, so a row bound to another record does not show it opened.
     */
    @Override
    public void bind(UserHelpAndIntegralRuleModel.RecordBean data) {
        super.bind(data);
        questionView.setText2(data.getDoc_question());
        answerView.setText2(data.getDoc_content());
        // The flag, the arrow image and the answer visibility are reset together so they stay in
        // step with the toggle in the click listener.
        expanded = false;
        arrowIcon.setImageResource2(R.drawable.gogo2_addnewcarno_downarrow);
        answerView.setVisibility2(View.GONE);
    }
}
