/*
 * A bottom card dialog showing up to 31 tappable labels in a grid of five rows of seven. The
 * constructor builds the card, calls buildDayRows to create 35 buttons in the five row lists, and
 * then fills the buttons in order from the R.array.abbr string array. Tapping any visible button
 * passes its current text to the DaySelectListener. The context must be a BaseActivity, and the
 * listener must be set before a tap.
 */
package com.zentera.vehiclenetwork.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.LayoutItem.ClickListener;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.LinearContainer;
import com.zentera.vehiclenetwork.ui.widget.PlainButtonView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;

import java.util.ArrayList;

public class WeekPickerDialog extends Dialog {
	BaseActivity activity;
	DaySelectListener listener;

	/**
	 * Each list holds the seven buttons of one row in left-to-right order, and the constructor's
	 * fill loops index into these lists.
	 */
	private ArrayList<PlainButtonView> firstRow = new ArrayList<PlainButtonView>();
	private ArrayList<PlainButtonView> secondRow = new ArrayList<PlainButtonView>();
	private ArrayList<PlainButtonView> thirdRow = new ArrayList<PlainButtonView>();
	private ArrayList<PlainButtonView> fourthRow = new ArrayList<PlainButtonView>();
	private ArrayList<PlainButtonView> fifthRow = new ArrayList<PlainButtonView>();

	private final CardItemView card;

	public WeekPickerDialog(Context context) {
		super(context, R.style.dialog1);
		// The cast throws ClassCastException for a context that is not a BaseActivity; the
		// activity is used only to read the string array.
		activity = (BaseActivity) context;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeContainer root = new RelativeContainer(getContext());
		root.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setContentView(root.getView());

		card = new CardItemView(getContext());
		card.setSize(LayoutParams.MATCH_PARENT, 300);
		card.setCornerRadius(5.0F);
		card.setCardElevation2(10.0F);
		card.setPreventCornerOverlap2(true);
		card.setUseCompatPadding2(true);
		card.setBackgroundColor2(Color.WHITE);
		card.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		root.addTo(card);

		buildDayRows();

		// The array must hold at least 31 entries, or the loops below throw
		// ArrayIndexOutOfBoundsException. Entries past index 30 are ignored.
		String[] abbreviations = activity.getResources().getStringArray(R.array.abbr);
		for (int index = 0; index < 7; index++) {
			firstRow.get(index).setText2(abbreviations[index]);
		}
		// Entry index i goes to row i / 7, position i % 7; for example entry 9 goes to secondRow
		// position 2.
		for (int index = 7; index < 14; index++) {
			secondRow.get(index - 7).setText2(abbreviations[index]);
		}
		for (int index = 14; index < 21; index++) {
			thirdRow.get(index - 14).setText2(abbreviations[index]);
		}
		for (int index = 21; index < 28; index++) {
			fourthRow.get(index - 21).setText2(abbreviations[index]);
		}
		// Only three entries, 28 to 30, fill fifthRow positions 0 to 2; positions 3 to 6 keep no
		// text and are hidden by buildDayRows.
		for (int index = 28; index < 31; index++) {
			fifthRow.get(index - 28).setText2(abbreviations[index]);
		}
	}

	// Five rows of seven buttons; the fifth row shows only the last three abbreviations.
	private void buildDayRows() {
		// The card's content page; the five row containers are placed inside it.
		RelativeContainer weekPage = new RelativeContainer(getContext());
		weekPage.setId2(0);
		weekPage.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		card.addTo(weekPage);

		// The first row has no BELOW rule, so it sits at the top of the page; each later row hangs
		// BELOW the id of the row before it.
		LinearContainer line1 = new LinearContainer(getContext());
		line1.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		line1.setId2(1);
		line1.setTopMargin(10);
		weekPage.addTo(line1);
		for (int index = 0; index < 7; index++) {
			PlainButtonView day = new PlainButtonView(getContext());
			// A zero width with weight 1 makes the seven buttons in a row share its width equally.
			day.setSize(0, LayoutParams.WRAP_CONTENT);
			day.setGravity2(Gravity.CENTER);
			TextStyler.applyStyle(day, 2);
			line1.addChildWithWeight(day, 1, Gravity.NO_GRAVITY);
			// Sends the button's text at tap time, so the label set later by the constructor is
			// what the listener receives; a null listener throws here.
			day.setOnClickListener2(new ClickListener() {
				@Override
				public void onClick2(LayoutItem item) {
					listener.onDaySelected(((PlainButtonView) item).getText2().toString());
				}
			});
			firstRow.add(day);
		}

		LinearContainer line2 = new LinearContainer(getContext());
		line2.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		line2.setId2(2);
		line2.setGravity2(Gravity.CENTER_VERTICAL);
		// Depends on line1 having id 1; changing the ids breaks the chain of BELOW rules.
		line2.addRule(RelativeLayout.BELOW, line1.getId2());
		line2.setTopMargin(10);
		weekPage.addTo(line2);
		for (int index = 0; index < 7; index++) {
			PlainButtonView day = new PlainButtonView(getContext());
			day.setSize(0, LayoutParams.WRAP_CONTENT);
			day.setGravity2(Gravity.CENTER);
			TextStyler.applyStyle(day, 2);
			line2.addChildWithWeight(day, 1, Gravity.NO_GRAVITY);
			day.setOnClickListener2(new ClickListener() {
				@Override
				public void onClick2(LayoutItem item) {
					listener.onDaySelected(((PlainButtonView) item).getText2().toString());
				}
			});
			secondRow.add(day);
		}

		LinearContainer line3 = new LinearContainer(getContext());
		line3.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		line3.setId2(3);
		line3.addRule(RelativeLayout.BELOW, line2.getId2());
		line3.setTopMargin(10);
		line3.setGravity2(Gravity.CENTER_VERTICAL);
		weekPage.addTo(line3);
		for (int index = 0; index < 7; index++) {
			PlainButtonView day = new PlainButtonView(getContext());
			day.setSize(0, LayoutParams.WRAP_CONTENT);
			day.setGravity2(Gravity.CENTER);
			TextStyler.applyStyle(day, 2);
			line3.addChildWithWeight(day, 1, Gravity.NO_GRAVITY);
			day.setOnClickListener2(new ClickListener() {
				@Override
				public void onClick2(LayoutItem item) {
					listener.onDaySelected(((PlainButtonView) item).getText2().toString());
				}
			});
			thirdRow.add(day);
		}

		LinearContainer line4 = new LinearContainer(getContext());
		line4.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		line4.setId2(4);
		line4.addRule(RelativeLayout.BELOW, line3.getId2());
		line4.setTopMargin(10);
		line4.setGravity2(Gravity.CENTER_VERTICAL);
		weekPage.addTo(line4);
		for (int index = 0; index < 7; index++) {
			PlainButtonView day = new PlainButtonView(getContext());
			day.setSize(0, LayoutParams.WRAP_CONTENT);
			day.setGravity2(Gravity.CENTER);
			TextStyler.applyStyle(day, 2);
			line4.addChildWithWeight(day, 1, Gravity.NO_GRAVITY);
			day.setOnClickListener2(new ClickListener() {
				@Override
				public void onClick2(LayoutItem item) {
					listener.onDaySelected(((PlainButtonView) item).getText2().toString());
				}
			});
			fourthRow.add(day);
		}

		LinearContainer line5 = new LinearContainer(getContext());
		line5.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		line5.setId2(6);
		line5.addRule(RelativeLayout.BELOW, line4.getId2());
		line5.setTopMargin(10);
		line5.setGravity2(Gravity.CENTER_VERTICAL);
		weekPage.addTo(line5);
		for (int index = 0; index < 7; index++) {
			PlainButtonView day = new PlainButtonView(getContext());
			day.setSize(0, LayoutParams.WRAP_CONTENT);
			day.setGravity2(Gravity.CENTER);
			TextStyler.applyStyle(day, 2);
			line5.addChildWithWeight(day, 1, Gravity.NO_GRAVITY);
			day.setOnClickListener2(new ClickListener() {
				@Override
				public void onClick2(LayoutItem item) {
					listener.onDaySelected(((PlainButtonView) item).getText2().toString());
				}
			});
			fifthRow.add(day);
		}

		// Hides the four spare buttons of the last row; INVISIBLE keeps their space, so the three
		// visible buttons keep the same widths as the rows above.
		fifthRow.get(3).setVisibility2(View.INVISIBLE);
		fifthRow.get(4).setVisibility2(View.INVISIBLE);
		fifthRow.get(5).setVisibility2(View.INVISIBLE);
		fifthRow.get(6).setVisibility2(View.INVISIBLE);
	}
	
	/**
	 * Receives the text of the tapped button.
	 */
	public interface DaySelectListener {
		void onDaySelected(String day);
	}

	/**
	 * Must be called before the dialog is shown, since every button handler calls this listener
	 * without a null check.
	 */
	public void setDaySelectListener(DaySelectListener daySelectListener) {
		listener = daySelectListener;
	}
}
