/*
 * Renders ChartView off-screen into a 600×400 bitmap and checks single pixels of the drawn chart.
 * Each chart reads its day values from the static PersonalInfoCache, so draw() fills the cache
 * before it builds the view, and the @After hook empties the cache again. draw() waits on the
 * view's dataReady flag and only then measures, lays out and draws.
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.model.personalinformation.mywallent.IntegralInformationFormatModel;
import com.zentera.vehiclenetwork.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartViewTest {

    @After
    public void clearCache() {
        // The cache is static, so a value left here would feed the next test's chart.
        PersonalInfoCache.setIntegralInformation(null);
    }

    /** A chart whose cache holds the given day values, drawn at left..left+600 of its parent, 400 high. */
    private static Bitmap draw(int left, int... days) {
        List<IntegralInformationFormatModel.RecordBean> records = new ArrayList<>();
        for (int value : days) {
            IntegralInformationFormatModel.RecordBean record = new IntegralInformationFormatModel.RecordBean();
            record.setIntegral(value);
            records.add(record);
        }
        IntegralInformationFormatModel info = new IntegralInformationFormatModel();
        info.setRecord(records);
        PersonalInfoCache.setIntegralInformation(info);
        // Created only after the cache holds the records it is meant to show.
        final ChartView chart = new ChartView(RuntimeEnvironment.getApplication());
        // await idles the main looper between checks, so work the chart posts there can finish
        // before the flag is read.
        Backend.await(() -> chart.dataReady);
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // The left offset moves the chart only within its parent; the bitmap canvas still starts
        // at the chart's own x = 0.
        chart.layout(left, 0, left + 600, 400);
        // The bitmap is the chart's size, so each bitmap pixel maps one to one onto a chart
        // coordinate.
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void fewerThanSevenDaysAreDrawnWithTheMissingOnesAtZero() {
        // Three values fill three of the seven day columns, and the assertion checks a column that
        // has no record.
        Bitmap bitmap = draw(0, 5, 10, 20);
        // the leftmost column (x = 120) has no record: its point sits on the 0G line (y = 320), 10 px up
        assertEquals(0xFFF3B521, bitmap.getPixel(120, 310));
    }

    @Test
    public void chartPlacedRightOfItsParentsEdgeDrawsFromItsOwnLeft() {
        // Left is 100, but pixels are still read in the chart's own coordinates: with a width of
        // 600 the line ends at 600 - 20 = 580, so x = 570 lies on it whatever the parent offset.
        Bitmap bitmap = draw(100, 5, 10, 20, 0, 0, 0, 0);
        // the 0G line (y = 320) runs from x = 110 to the chart's width less 20
        assertNotEquals(0, bitmap.getPixel(170, 320));
        assertNotEquals(0, bitmap.getPixel(570, 320));
    }
}
