/*
 * Checks that the orders screen shows its ten rows, and that the first row holds the expected
 * title, amount and date texts.
 */
package com.zentera.vehiclenetwork.view.personalinformation.myindent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;

import com.zentera.vehiclenetwork.view.personalinformation.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My orders: no screen opens it (LoginActivity's "toIntent" is set nowhere); its rows are fixed. */
@RunWith(RobolectricTestRunner.class)
public class MyIndentActivityTest {
    @Test
    public void ordersListTenFixedRows() {
        // No Backend rule or wait is used: the rows are there right after setup.
        MyIndentActivity activity = Robolectric.buildActivity(MyIndentActivity.class).setup().get();
        RecyclerView list = Screens.list(activity);
        assertEquals(10, list.getAdapter().getItemCount());
        // These texts are searched under the first laid-out child, so they must all belong to the
        // same row.
        assertNotNull(Screens.text(list.getChildAt(0), "购买加油卡"));
        assertNotNull(Screens.text(list.getChildAt(0), "19000"));
        assertNotNull(Screens.text(list.getChildAt(0), "2016-6-8"));
    }
}
