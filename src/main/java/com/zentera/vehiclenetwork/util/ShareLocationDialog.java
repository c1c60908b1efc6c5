/*
 * A dialog for sharing a location code, with an on/off switch and a copy button. buildLayout
 * places a dark 103-high panel at the bottom holding the title, the code text, the switch image
 * and the copy button, plus a 480-high area at the top that closes the dialog when tapped. The
 * switch only reports taps to ShareLocationListener and flips switchOn; the caller changes the
 * image through setSwitchImage and sets the code through setCode. Every tap handler calls the
 * listener, so setListener must be called first.
 */
package com.zentera.vehiclenetwork.util;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.LayoutItem.ClickListener;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;

public class ShareLocationDialog extends Dialog {

	ShareLocationListener listener;
	private ImageWidget switchButton;
	private TextWidget codeView;
	/**
	 * Decides which callback the next tap of the switch fires; it starts as true, so the first tap
	 * calls onSwitchOn.
	 */
	private Boolean switchOn = true;
	private TextWidget copyButton;
	private RelativeContainer rootLayout;

	public ShareLocationDialog(Context context) {
		super(context, R.style.dialog1);

		rootLayout = new RelativeContainer(context);
		rootLayout.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		setContentView(rootLayout.getView());

		buildLayout();
	}

	/**
	 * The panel and the top area get ids 1 and 0, and the child widgets get 2 to 5, which the
	 * BELOW, ALIGN_LEFT, ALIGN_RIGHT and ALIGN_BASELINE rules refer to.
	 */
	private void buildLayout() {
		RelativeContainer sharePanel = new RelativeContainer(getContext());
		sharePanel.setId2(1);
		sharePanel.setSize(LayoutParams.MATCH_PARENT, 103);
		sharePanel.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		sharePanel.setBackgroundColor2(Color.rgb(32, 31, 31));
		rootLayout.addTo(sharePanel);

		RelativeContainer dismissArea = new RelativeContainer(getContext());
		dismissArea.setId2(0);
		dismissArea.setSize(LayoutParams.MATCH_PARENT, 480);
		dismissArea.addWidthRule(RelativeLayout.ALIGN_PARENT_TOP);
		dismissArea.setOnClickListener2(new ClickListener() {
			@Override
			public void onClick2(LayoutItem item) {
				dismiss();
			}
		});
		rootLayout.addTo(dismissArea);

		TextWidget title = new TextWidget(getContext());
		title.setId2(2);
		title.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextStyler.applyStyle(title, 42);
		title.setText2("共享位置");
		title.setTopMargin(29);
		title.setLeftMargin(33);
		sharePanel.addTo(title);

		codeView = new TextWidget(getContext());
		codeView.setId2(3);
		codeView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextStyler.applyStyle(codeView, 42);
		codeView.addRule(RelativeLayout.BELOW, title.getId2());
		// A fixed initial text, shown until setCode replaces it; the copy button copies whatever
		// text is current.
		codeView.setText2("000987");
		codeView.setTopMargin(17);
		codeView.addRule(RelativeLayout.ALIGN_LEFT, title.getId2());
		sharePanel.addTo(codeView);

		switchButton = new ImageWidget(getContext());
		switchButton.setId2(4);
		switchButton.setSize(43, 26);
		switchButton.setImageResource2(R.drawable.gogo2_boundcar_switchclose);
		switchButton.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		switchButton.setRightMargin(33);
		switchButton.setTopMargin(26);
		// Tap trace: switchOn true leads to onSwitchOn and then false, so the next tap leads to
		// onSwitchOff and then true. The image is never changed here.
		switchButton.setOnClickListener2(new ClickListener() {
			@Override
			public void onClick2(LayoutItem item) {
				if (switchOn) {
					listener.onSwitchOn();
				} else {
					listener.onSwitchOff();
				}
				switchOn = !switchOn;
			}
		});
		sharePanel.addTo(switchButton);

		copyButton = new TextWidget(getContext());
		copyButton.setId2(5);
		copyButton.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		copyButton.setText2("复制");
		TextStyler.applyStyle(copyButton, 10);
		copyButton.addRule(RelativeLayout.ALIGN_RIGHT, switchButton.getId2());
		copyButton.addRule(RelativeLayout.ALIGN_BASELINE, codeView.getId2());
		// onCopy runs before the clipboard write, then the current text of codeView is put on the
		// primary clip as plain text with the label "text", and a success toast follows.
		copyButton.setOnClickListener2(new ClickListener() {
			@Override
			public void onClick2(LayoutItem item) {
				listener.onCopy();

				ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("text", codeView.getText2().toString());
				clipboardManager.setPrimaryClip(clip);

				ToastUtil.showToast(getContext(), "复制成功");
			}
		});
		sharePanel.addTo(copyButton);

	}

	/**
	 * Gives the caller control of the switch image, since the tap handler only flips switchOn.
	 */
	public void setSwitchImage(int resId) {
		switchButton.setImageResource2(resId);
	}

	public void setListener(ShareLocationListener listener) {
		this.listener = listener;
	}

	public void setCode(String code) {
		codeView.setText2(code);
	}
	
	public interface ShareLocationListener {
		void onSwitchOn();
		void onSwitchOff();
		void onCopy();
	}
}
