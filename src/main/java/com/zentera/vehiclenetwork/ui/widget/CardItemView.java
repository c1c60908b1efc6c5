/*
 * Builds a CardView as the container's view and offers setters for its look. Radius, elevation and
 * content padding go through DisplayUtil.scaleByDesign before they reach the card. Compat padding,
 * corner overlap and background colour are passed on unchanged.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * Container over a CardView; children are placed by their margins. Radius, elevation and padding
 * are design units.
 */
public class CardItemView extends FrameContainer {
    public CardItemView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        return new CardView(getContext());
    }

    /**
     * Casts getView() to CardView, so it works only while the container's view is the one
     * createView made.
     */
    private CardView card() {
        return (CardView) getView();
    }

    /**
     * The float is cut to an int before scaling, so a radius of 4.9 design units scales like 4.
     */
    public void setCornerRadius(float radius) {
        card().setRadius(DisplayUtil.scaleByDesign(getContext(), (int) radius));
    }

    public void setCardElevation2(float elevation) {
        card().setCardElevation(DisplayUtil.scaleByDesign(getContext(), (int) elevation));
    }

    public void setUseCompatPadding2(boolean use) {
        card().setUseCompatPadding(use);
    }

    public void setPreventCornerOverlap2(boolean prevent) {
        card().setPreventCornerOverlap(prevent);
    }

    public void setCardBackgroundColor2(int color) {
        card().setCardBackgroundColor(color);
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        card().setContentPadding(DisplayUtil.scaleByDesign(getContext(), left),
                DisplayUtil.scaleByDesign(getContext(), top),
                DisplayUtil.scaleByDesign(getContext(), right),
                DisplayUtil.scaleByDesign(getContext(), bottom));
    }
}
