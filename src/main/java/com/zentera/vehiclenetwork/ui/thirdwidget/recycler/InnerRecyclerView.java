/*
 * RecyclerView subclass with only a code constructor; XML inflation would need the AttributeSet
 * one.
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * The RecyclerView a CustomRecyclerView shows.
 */
public class InnerRecyclerView extends RecyclerView {
    public InnerRecyclerView(Context context) {
        super(context);
    }
}
