/*
 * A bottom sheet dialog that offers a photo source: take a photo, pick from the album, or cancel.
 * The constructor builds the layout in code and makes a tap on the root container dismiss the
 * dialog. Both action buttons call the PhotoSourceListener set through setActionListener and then
 * dismiss, so the listener must be set before the dialog is shown. The context passed in must be
 * an EditPerInfoActivity.
 */
package com.zentera.vehiclenetwork.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.LayoutItem.ClickListener;
import com.zentera.vehiclenetwork.ui.widget.PlainView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.view.personalinformation.EditPerInfoActivity;

public class PhotoSourceDialog extends Dialog {

	private final RelativeContainer rootLayout;	
	PhotoSourceListener actionListener;
	/**
	 * Set from the constructor's context, which is cast to EditPerInfoActivity; any other context
	 * throws ClassCastException.
	 */
	BaseActivity activity;

	public PhotoSourceDialog(Context context) {
		super(context, R.style.dialog1);
		activity = (EditPerInfoActivity) context;
		
		// Must come before setContentView, because window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootLayout = new RelativeContainer(context);
		rootLayout.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setContentView(rootLayout.getView());
		
		// A tap anywhere on the root container closes the dialog.
		rootLayout.setOnClickListener2(new ClickListener() {
			@Override
			public void onClick2(LayoutItem item) {
				dismiss();
			}
		});
		
		buildButtons();
	}

	/**
	 * Stacks the buttons from the bottom up inside a 200-high container that is aligned to the
	 * parent bottom. Cancel sits at the bottom, album goes ABOVE cancel with a 5 margin, photo
	 * goes ABOVE album, and a 1-high divider goes BELOW photo. The ids 1 to 3 set here are what
	 * these ABOVE and BELOW rules refer to, so they must stay distinct.
	 */
	private void buildButtons() {
		RelativeContainer buttonSet = new RelativeContainer(getContext());
		buttonSet.setId2(0);
		buttonSet.setSize(LayoutParams.MATCH_PARENT, 200);
		buttonSet.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addTo(buttonSet);
		
		TextWidget cancel = new TextWidget(getContext());
		cancel.setSize(LayoutParams.MATCH_PARENT, 50);
		cancel.setId2(1);
		cancel.setBackgroundColor2(Color.WHITE);
		cancel.setText2("取消");
		cancel.setGravity2(Gravity.CENTER);
		TextStyler.applyStyle(cancel, 5);
		cancel.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonSet.addTo(cancel);
		cancel.setOnClickListener2(new ClickListener() {
			@Override
			public void onClick2(LayoutItem item) {
				dismiss();
			}
		});
		
		TextWidget chooseFromAlbum = new TextWidget(getContext());
		chooseFromAlbum.setSize(LayoutParams.MATCH_PARENT, 50);
		chooseFromAlbum.setId2(2);
		chooseFromAlbum.setBackgroundColor2(Color.WHITE);
		chooseFromAlbum.setText2("从相册中选择");
		chooseFromAlbum.setGravity2(Gravity.CENTER);
		TextStyler.applyStyle(chooseFromAlbum, 5);
		chooseFromAlbum.addRule(RelativeLayout.ABOVE, cancel.getId2());
		chooseFromAlbum.setBottomMargin(5);
		buttonSet.addTo(chooseFromAlbum);
		chooseFromAlbum.setOnClickListener2(new ClickListener() {
			@Override
			public void onClick2(LayoutItem item) {
				// The listener is called before dismiss; if setActionListener was never called
				// this throws a NullPointerException.
				actionListener.onPickFromAlbum();
				dismiss();
			}
		});
		
		TextWidget takePhoto = new TextWidget(getContext());
		takePhoto.setSize(LayoutParams.MATCH_PARENT, 50);
		takePhoto.setId2(3);
		takePhoto.setBackgroundColor2(Color.WHITE);
		takePhoto.setText2("拍照");
		takePhoto.setGravity2(Gravity.CENTER);
		TextStyler.applyStyle(takePhoto, 5);
		takePhoto.addRule(RelativeLayout.ABOVE, chooseFromAlbum.getId2());
		buttonSet.addTo(takePhoto);
		takePhoto.setOnClickListener2(new ClickListener() {
			@Override
			public void onClick2(LayoutItem item) {
				// Same order as the album button: notify first, then close.
				actionListener.onTakePhoto();
				dismiss();
			}
		});
		
		PlainView divider = new PlainView(getContext());
		divider.setSize(LayoutParams.MATCH_PARENT, 1);
		divider.setBackgroundColor2(0x2F979797);
		divider.addRule(RelativeLayout.BELOW, takePhoto.getId2());
		buttonSet.addTo(divider);
	}

	public void setActionListener(PhotoSourceListener actionListener) {
		this.actionListener = actionListener;
	}

	public interface PhotoSourceListener {
		void onTakePhoto();
		void onPickFromAlbum();
	}
}
