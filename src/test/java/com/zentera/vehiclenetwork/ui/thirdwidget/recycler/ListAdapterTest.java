package com.zentera.vehiclenetwork.ui.thirdwidget.recycler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zentera.vehiclenetwork.ui.component.ItemProvider;
import com.zentera.vehiclenetwork.ui.component.PageSelectedListener;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValueHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ListAdapterTest {

    static class NameRow extends ValueHolder<String> {
        final TextWidget name;

        NameRow(Context context) {
            super(context);
            name = new TextWidget(context);
            name.setSize(-1, 40);
            addTo(name);
        }

        @Override
        public void bind(String value) {
            super.bind(value);
            name.setText2(getPosition() + " " + value);
        }
    }

    @Test
    public void rowsAreBoundAndTapsReportTheirPosition() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomRecyclerView<String> list = new CustomRecyclerView<String>(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ListAdapter<String> adapter = new ListAdapter<String>(activity);
        adapter.setItemProvider(new ItemProvider<String>() {
            @Override
            public PageSlot<String> getItem(int type) {
                return new NameRow(activity);
            }

            @Override
            public int indexOf(String s) {
                return 0;
            }
        });
        final List<Integer> taps = new ArrayList<Integer>();
        adapter.setPageSelectedListener(new PageSelectedListener() {
            @Override
            public void onPageSelected(int index) {
                taps.add(index);
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list.getView());
        adapter.update("refresh", Arrays.asList("京A", "沪B", "粤C"));
        adapter.notifyDataSetChanged();

        RecyclerView view = (RecyclerView) list.getView();
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 480);

        assertEquals(3, view.getChildCount());
        NameRow second = (NameRow) ((ListAdapter.SlotHolder) view.getChildViewHolder(view.getChildAt(1))).slot;
        assertEquals("1 沪B", ((TextView) second.name.getView()).getText().toString());
        view.getChildAt(2).performClick();
        assertEquals(Arrays.asList(2), taps);
    }
}
