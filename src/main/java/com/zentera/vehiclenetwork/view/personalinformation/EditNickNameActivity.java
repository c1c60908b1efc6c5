/*
 * Lets the user type a nickname and hands it back to the calling activity. buildViews lays out a
 * back row, a centred title, a save row and a card holding the text input; onCreate then attaches
 * the save handler. Saving finishes with RESULT_OK and the typed text under the extra "nickName",
 * which EditPerInfoActivity reads in its request-code-1 branch. The back row finishes without
 * setting a result, so the caller receives RESULT_CANCELED and keeps its old name.
 */
package com.zentera.vehiclenetwork.view.personalinformation;

import static android.widget.RelativeLayout.ALIGN_BASELINE;
import static android.widget.RelativeLayout.ALIGN_PARENT_LEFT;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;
import static android.widget.RelativeLayout.BELOW;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.ui.component.ActionCallback;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.LayoutItem.ClickListener;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValidatedEditView;
import com.zentera.vehiclenetwork.util.TextStyler;
import android.view.ViewGroup.LayoutParams;

//修改昵称
public class EditNickNameActivity extends BaseActivity {

    /**
     * Created in buildViews and given its click handler in onCreate, so buildViews has to run
     * first or this is still null.
     */
    private RelativeContainer saveLayout;
    /**
     * Holds the text that save returns; it is read only at the moment save is tapped.
     */
    private ValidatedEditView nickNameInput;
    private TextWidget saveLabel;
    private CardItemView nickNameCard;

    /**
     * The back icon, the save label and the input go inside their own containers, and everything
     * else goes into pageLayout; the ids set here are what the BELOW and ALIGN rules refer to.
     */
    private void buildViews() {

        RelativeContainer headerLayout = new RelativeContainer(this);
        headerLayout.setId2(0);
        headerLayout.setSize(100, 40);
        headerLayout.setTopMargin(10);
        headerLayout.setLeftMargin(14);
        headerLayout.addWidthRule(ALIGN_PARENT_LEFT);
        pageLayout.addTo(headerLayout);

        ImageWidget backIcon = new ImageWidget(this);
        backIcon.setId2(0);
        backIcon.setSize(50, 24);
        backIcon.setImageResource2(R.drawable.gogo2_login_back);
        backIcon.addWidthRule(ALIGN_PARENT_LEFT);
        headerLayout.addTo(backIcon);
        // The whole 100 by 40 row is the tap target. Finishing here sets no result, so nothing the
        // user typed is returned.
        headerLayout.setOnClickListener2(new ClickListener() {
            @Override
            public void onClick2(LayoutItem source) {
                EditNickNameActivity.this.finish();
            }
        });

        TextWidget titleLabel = new TextWidget(this);
        titleLabel.setId2(1);
        titleLabel.setText2("昵称");
        titleLabel.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(titleLabel, 6);
        titleLabel.addWidthRule(CENTER_HORIZONTAL);
        titleLabel.setTopMargin(10);
        pageLayout.addTo(titleLabel);

        saveLayout = new RelativeContainer(this);
        saveLayout.setSize(100,40);
        saveLayout.setTopMargin(10);
        saveLayout.addWidthRule(ALIGN_PARENT_RIGHT);
        saveLayout.setTopMargin(10);
        saveLayout.setRightMargin(14);
        pageLayout.addTo(saveLayout);

        saveLabel = new TextWidget(this);
        saveLabel.setText2("保存");
        saveLabel.setId2(2);
        saveLabel.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(saveLabel, 6);
        saveLabel.addRule(ALIGN_BASELINE, titleLabel.getId2());
        saveLabel.addWidthRule(ALIGN_PARENT_RIGHT);
        saveLayout.addTo(saveLabel);

        nickNameCard = new CardItemView(this);
        nickNameCard.setId2(2);
        nickNameCard.setSize(324,74);
        nickNameCard.setCornerRadius(4.0F);
        nickNameCard.setUseCompatPadding2(true);
        nickNameCard.setPreventCornerOverlap2(true);
        nickNameCard.setCardElevation2(10.0F);
        // BELOW names the title's id 1, so the card is placed 25 units under the title and centred
        // horizontally.
        nickNameCard.addRule(BELOW,titleLabel.getId2());
        nickNameCard.setTopMargin(25);
        nickNameCard.addWidthRule(CENTER_HORIZONTAL);
        nickNameCard.setBackgroundColor2(Color.rgb(32,31,31));
        pageLayout.addTo(nickNameCard);

        nickNameInput = new ValidatedEditView(this);
        nickNameInput.setId2(3);
        // The input fills the 324x74 card.
        nickNameInput.setSize(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // Clearing the input's own background lets the card's dark fill and rounded corners show
        // through around the text.
        nickNameInput.setBackground(null);
        nickNameInput.setActionListener(20, new ActionCallback() {
            @Override
            public void perform() {
            }
        });
        TextStyler.applyStyle(nickNameInput, 12);
        nickNameCard.addTo(nickNameInput);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildViews();
        // Attached after buildViews because saveLayout does not exist until then.
        saveLayout.setOnClickListener2(new ClickListener() {
            @Override
            public void onClick2(LayoutItem source) {
                Intent intent = new Intent();
                // The field is read as it stands when tapped; an empty field is returned as an
                // empty string, with no check here.
                intent.putExtra("nickName",nickNameInput.getText2().toString());
                // setResult has to come before finish so the caller receives this intent in
                // onActivityResult.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

}
