/*
 * Builds WeekPickerDialog on a plain activity and checks that its visible buttons show the
 * R.array.abbr strings, each once and in array order.
 */
package com.zentera.vehiclenetwork.util;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;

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
public class WeekPickerDialogTest {

    /**
     * Walks depth-first with children in index order, so the list follows the layout order. It
     * checks only each Button's own visibility, not its ancestors'.
     */
    private static void shown(View root, List<String> texts) {
        if (root instanceof Button && root.getVisibility() == View.VISIBLE) texts.add(((Button) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) shown(((ViewGroup) root).getChildAt(i), texts);
        }
    }

    @Test
    public void rowsShowEachProvinceOnceInOrder() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The dialog is never shown; its decor view is inspected as the constructor left it.
        WeekPickerDialog dialog = new WeekPickerDialog(activity);
        List<String> texts = new ArrayList<>();
        shown(dialog.getWindow().getDecorView(), texts);
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.abbr)), texts);
    }
}
