/*
 * BaseWidget wrapper: createView builds the InnerRecyclerView from two static options, and the
 * setters reach it through getView. setAdapter must come before setHeaderView or addFooterView,
 * because both forward to the stored adapter and then refresh it.
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zentera.vehiclenetwork.ui.widget.BaseWidget;

/**
 * Widget over an InnerRecyclerView showing a ListAdapter's rows, with an optional header and
 * footers.
 */
public class CustomRecyclerView<T> extends BaseWidget {
    /**
     * These options are static, so configure affects every list created afterwards; lists built
     * earlier keep their settings.
     */
    private static boolean nestedScrolling = true;
    private static boolean fixedSize = false;

    private ListAdapter<T> adapter;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    /**
     * Options for the lists made after this call: nested scrolling, and a fixed size (the list's
     * size does not follow its rows).
     */
    public static void configure(boolean nestedScrollingEnabled, boolean hasFixedSize) {
        nestedScrolling = nestedScrollingEnabled;
        fixedSize = hasFixedSize;
    }

    @Override
    protected View createView() {
        InnerRecyclerView view = new InnerRecyclerView(getContext());
        view.setNestedScrollingEnabled(nestedScrolling);
        view.setHasFixedSize(fixedSize);
        return view;
    }

    /**
     * Without a layout manager the RecyclerView lays out no rows at all.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        ((InnerRecyclerView) getView()).setLayoutManager(layoutManager);
    }

    public void setAdapter(ListAdapter<T> adapter) {
        this.adapter = adapter;
        ((InnerRecyclerView) getView()).setAdapter(adapter);
    }

    public void setHeaderView(View header) {
        adapter.setHeaderView(header);
        adapter.notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        adapter.addFooterView(footer);
        adapter.notifyDataSetChanged();
    }
}
