/*
 * Positions run header (if any), then rows, then footers, and each method finds its part by
 * subtracting the header count. The view type carries the split: TYPE_HEADER for the header,
 * TYPE_FOOTER minus the footer index for footers, and the provider's index for rows. That way one
 * type number leads back to the view to create. Header and footer views are reused as given.
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zentera.vehiclenetwork.ui.component.ItemProvider;
import com.zentera.vehiclenetwork.ui.component.PageSelectedListener;
import com.zentera.vehiclenetwork.ui.component.PageSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows come from an ItemProvider: the view type of a value is
 * provider.indexOf(value), a row is provider.getItem(type), and binding gives the row its position
 * and value. A row tap reports the position to the PageSelectedListener. An optional header and
 * footers sit around the rows.
 */
public class ListAdapter<T> extends RecyclerView.Adapter<ListAdapter.SlotHolder> {
    /**
     * Provider indices must stay at zero or above so they never collide with these negative types.
     * Footer types count downward from -2000.
     */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;

    private final Context context;
    private List<T> items = new ArrayList<T>();
    private ItemProvider<T> provider;
    private PageSelectedListener pageSelectedListener;
    private View header;
    private final List<View> footers = new ArrayList<View>();

    public ListAdapter(Context context) {
        this.context = context;
    }

    public void setItemProvider(ItemProvider<T> provider) {
        this.provider = provider;
    }

    public void setPageSelectedListener(PageSelectedListener listener) {
        this.pageSelectedListener = listener;
    }

    /**
     * Every caller passes mode "refresh": the list becomes the rows. Call notifyDataSetChanged after.
     */
    public void update(String mode, List<T> items) {
        // The list is kept by reference and mode is ignored. A null list counts as zero rows.
        this.items = items;
    }

    public void setHeaderView(View header) {
        this.header = header;
    }

    public void addFooterView(View footer) {
        footers.add(footer);
    }

    private int headerCount() {
        return header == null ? 0 : 1;
    }

    private int rowCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemCount() {
        return headerCount() + rowCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        int row = position - headerCount();
        if (row >= rowCount()) {
            // With one header and three rows, position 5 is row 4, which is footer index 1 and
            // type -2000 - 1 = -2001.
            return TYPE_FOOTER - (row - rowCount());
        }
        return provider.indexOf(items.get(row));
    }

    @Override
    public SlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new SlotHolder(detached(header), null);
        }
        // Reverses the footer encoding: type -2001 gives index -2000 - (-2001) = 1. TYPE_HEADER
        // (-1000) is above TYPE_FOOTER, so it never reaches this branch.
        if (viewType <= TYPE_FOOTER) {
            return new SlotHolder(detached(footers.get(TYPE_FOOTER - viewType)), null);
        }
        PageSlot<T> slot = provider.getItem(viewType);
        View row = slot.getView();
        // Rows never size themselves: they span the list and wrap their content.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SlotHolder(row, slot);
    }

    private View detached(View view) {
        // A header or footer can be handed out again when its holder is recreated. Removing it
        // from its old parent first avoids the IllegalStateException that adding a view that
        // already has a parent throws.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final SlotHolder holder, int position) {
        // Header and footer holders have no slot, so their views are shown unchanged.
        if (holder.slot == null) {
            return;
        }
        // With a header, position 1 binds items[0]. The click handler captures this row value as
        // of this bind.
        final int row = position - headerCount();
        PageSlot<T> slot = (PageSlot<T>) holder.slot;
        slot.setPosition(row);
        slot.bind(items.get(row));
        if (pageSelectedListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageSelectedListener.onPageSelected(row);
                }
            });
        }
    }

    public Context getContext() {
        return context;
    }

    static class SlotHolder extends RecyclerView.ViewHolder {
        final PageSlot<?> slot;

        SlotHolder(View itemView, PageSlot<?> slot) {
            super(itemView);
            this.slot = slot;
        }
    }
}
