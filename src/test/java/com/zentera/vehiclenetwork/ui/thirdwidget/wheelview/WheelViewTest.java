/*
 * Checks WheelView's selection callback and that a second setItems call discards the first list.
 * The wheel comes from the real wheel_view layout, gets an offset of 2, and has a listener that
 * records each report as "index:item".
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.wheelview;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.zentera.vehiclenetwork.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WheelViewTest {

    @Test
    public void selectionIsReportedAndNewItemsReplaceOld() {
        View layout = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.wheel_view, null);
        WheelView wheel = (WheelView) layout.findViewById(R.id.wheel_view_wv3);
        final List<String> reported = new ArrayList<String>();
        wheel.setOffset(2);
        wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                reported.add(selectedIndex + ":" + item);
            }
        });
        wheel.setItems(Arrays.asList("1", "2", "3"));
        // On [1, 2, 3], index 2 reports "2:3". After setItems(a, b), index 1 reports "1:b" from
        // the new list. Exactly two reports are expected, so neither setItems nor setOffset may
        // report anything in this sequence.
        wheel.setSeletion(2);
        wheel.setItems(Arrays.asList("a", "b"));
        wheel.setSeletion(1);
        assertEquals(Arrays.asList("2:3", "1:b"), reported);
    }
}
