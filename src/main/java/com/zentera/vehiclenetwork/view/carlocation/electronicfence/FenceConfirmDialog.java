/*
 * Shows a small white card dialog with one or two tappable text rows, whose texts come from a
 * static list set through setContents before construction. Taps on the rows go to the
 * ConfirmListener set by setListener, and a tap on the container around the card dismisses the
 * dialog. The constructor reads the list, so both the list and the listener must be in place
 * before the dialog is built and used.
 */
package com.zentera.vehiclenetwork.view.carlocation.electronicfence;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;

import java.util.ArrayList;
import android.widget.RelativeLayout;
import android.view.ViewGroup.LayoutParams;

public class FenceConfirmDialog extends Dialog {

    // Item texts shared by all instances; set before constructing the dialog
    private static ArrayList<String> contents;
    private CardItemView panel;
    ConfirmListener listener;

    /**
     * Reads the static contents list, so setContents must already have been called with at least
     * one item. contents.get(0) throws on an empty list, and any items past the second are
     * ignored.
     */
    public FenceConfirmDialog(Context context) {
        super(context, R.style.dialog1);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeContainer topContainer=new RelativeContainer(context);
        topContainer.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        panel=new CardItemView(context);
        panel.setCardBackgroundColor2(0xffffffff);
        panel.setCornerRadius(5);
        panel.setUseCompatPadding2(true);
        panel.setPreventCornerOverlap2(true);
        panel.setCardElevation2(5);
        // Starts sized for two rows, since 52 + 51 fits the 108 height. It is cut to 54 below when
        // there is only one item.
        panel.setSize(198,108);
        panel.addWidthRule(RelativeLayout.CENTER_IN_PARENT);
        topContainer.addTo(panel);
        setContentView(topContainer.getView());

        // Tapping the container around the card dismisses the dialog.
        topContainer.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                dismiss();
            }
        });

        RelativeContainer relativeContainer=new RelativeContainer(getContext());
        relativeContainer.setSize(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        panel.addTo(relativeContainer);

        TextWidget firstItemView=new TextWidget(context);
        // secondItemView is placed below this id, so it must stay set.
        firstItemView.setId2(1);
        firstItemView.setSize(LayoutParams.MATCH_PARENT,52);
        firstItemView.setPadding2(17,0,0,0);
        firstItemView.setGravity2(Gravity.CENTER_VERTICAL);
        TextStyler.applyStyle(firstItemView, 37);
        firstItemView.setText2(contents.get(0));
        relativeContainer.addTo(firstItemView);
        firstItemView.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                // Row taps only call the listener and do not dismiss the dialog. listener is
                // dereferenced here, so setListener must have been called before the first tap.
                listener.onFirstClick();
            }
        });

        // With exactly one item, the card shrinks to a single 54-high row and no second view is
        // added. With any other size, contents.get(1) is shown as a second row as well.
        if(contents.size()==1){
            panel.setSize(198, 54);
        }
        else {
            TextWidget secondItemView=new TextWidget(context);
            secondItemView.setSize(LayoutParams.MATCH_PARENT,51);
            secondItemView.setText2(contents.get(1));
            secondItemView.setPadding2(17,0,0,0);
            secondItemView.setGravity2(Gravity.CENTER_VERTICAL);
            secondItemView.addRule(RelativeLayout.BELOW, firstItemView.getId2());
            TextStyler.applyStyle(secondItemView, 37);
            relativeContainer.addTo(secondItemView);
            secondItemView.setOnClickListener2(new LayoutItem.ClickListener() {
                @Override
                public void onClick2(LayoutItem layoutItem) {
                    listener.onSecondClick();
                }
            });
        }
    }

    /**
     * The list is static, so the one set here applies to every dialog built afterwards until it is
     * replaced.
     */
    public static void setContents(ArrayList<String> contents){
        FenceConfirmDialog.contents=contents;
    }

    public void setListener(ConfirmListener listener){
        this.listener=listener;
    }

    /**
     * onFirstClick is called for the row showing contents index 0, and onSecondClick for the row
     * showing index 1.
     */
    public interface ConfirmListener{
        void onFirstClick();
        void onSecondClick();
    }
}
