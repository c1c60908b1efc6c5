/*
 * Draws a seven-day line chart of integral values read from PersonalInfoCache, with five grey grid
 * lines labelled 0G to 80G and day-of-month labels along the bottom. The constructor builds the
 * seven labels from the device date. It then starts a background thread that waits until the cache
 * holds at least one record, sets dataReady and posts an invalidate to the main thread. onDraw
 * draws the chart only once that flag is set. Points, the joining line and the dashed drop lines
 * all share the same x and y arithmetic.
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.ui.widget.DisplayUtil;
import com.zentera.vehiclenetwork.util.MainThreadHandler;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 绘图面板
 */
class ChartView extends View {

    /**
     * Day-of-month labels, today first and then each earlier day. initDayLabels always leaves
     * exactly seven entries, and drawChart reads them from the end so the oldest day lands
     * leftmost.
     */
    ArrayList<String> dayLabels = new ArrayList<>();
    /**
     * Written by the background thread and read in onDraw; while it is false the view draws
     * nothing beyond what View itself draws.
     */
    boolean dataReady = false;//积分是否已经获得

    public ChartView(Context context) {
        super(context);
        initDayLabels();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Spins without sleeping, re-reading the cache on every pass until it is non-null
                // and its record list has one or more entries.
                while(PersonalInfoCache.getIntegralInformation() == null ||
                        PersonalInfoCache.getIntegralInformation().getRecord().size() <= 0);
                dataReady = true;
                // invalidate must run on the UI thread, so the redraw request is posted there
                // instead of being made on this thread.
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        invalidate();
                    }
                });
            }
        });
        thread.start();
    }

    //初始化日期
    private void initDayLabels(){
        // Uses the day of month from the device clock. From the 7th on, the six earlier days are
        // plain subtractions. On the 1st to 6th the labels run back into the previous month,
        // counting down from its last day. Example: on March 3 of a leap year the list is 3, 2, 1,
        // 29, 28, 27, 26.
        int clientday = Calendar.getInstance().get(Calendar.DATE);
        // Stepping one month back from today and taking its actual maximum day gives the previous
        // month's length, for example 31 when today falls in February.
        Calendar previousMonth = Calendar.getInstance();
        previousMonth.add(Calendar.MONTH, -1);
        int lastday = previousMonth.getActualMaximum(Calendar.DATE);
        dayLabels.add(clientday + "");
        // Each branch adds exactly six more labels to the one for today, so the list always holds
        // seven.
        if(clientday >= 7) {
            for (int i = 1; i < 7; ++i) {
                dayLabels.add((clientday - i) + "");
            }
        }
        if(clientday == 1){
            for (int i = lastday; i > lastday - 6; --i) {
                dayLabels.add(i + "");
            }
        }
        if(clientday == 2){
            dayLabels.add("1");
            for (int i = lastday; i > lastday - 5; --i) {
                dayLabels.add(i + "");
            }
        }
        if(clientday == 3){
            dayLabels.add("2");
            dayLabels.add("1");
            for (int i = lastday; i > lastday - 4; --i) {
                dayLabels.add(i + "");
            }
        }
        if(clientday == 4){
            dayLabels.add("3");
            dayLabels.add("2");
            dayLabels.add("1");
            for (int i = lastday; i > lastday - 3; --i) {
                dayLabels.add(i + "");
            }
        }
        if(clientday == 5){
            dayLabels.add("4");
            dayLabels.add("3");
            dayLabels.add("2");
            dayLabels.add("1");
            for (int i = lastday; i > lastday - 2; --i) {
                dayLabels.add(i + "");
            }
        }
        if(clientday == 6){
            dayLabels.add("5");
            dayLabels.add("4");
            dayLabels.add("3");
            dayLabels.add("2");
            dayLabels.add("1");
            dayLabels.add(lastday + "");
        }
    }

    private void drawChart(Canvas canvas){
        // Example with width 800 and height 580: w = 110, h1 = 500, verticalspan = 100. h2
        // to h5 are 398, 296, 194 and 92, since each higher line shifts 2 px more. The lines carry
        // the 0G to 80G labels.
        int w = 110;
        // The baseline sits 80 px above the bottom edge, leaving the strip where the day labels
        // are drawn at height minus 10.
        int h1 = getMeasuredHeight() - 80;
        int verticalspan = h1 / 5;
        int h2 = getMeasuredHeight() - 80 - 2 - verticalspan;
        int h3 = getMeasuredHeight() - 80 - 4 - verticalspan * 2;
        int h4 = getMeasuredHeight() - 80 - 6 - verticalspan * 3;
        int h5 = getMeasuredHeight() - 80 - 8 - verticalspan * 4;
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(0xFF938D88);
        p.setStrokeWidth(2.0f);
        p.setAntiAlias(true);

        canvas.drawLine(w, h1, getWidth() - 20, h1, p);
        canvas.drawLine(w, h2, getWidth() - 20, h2, p);
        canvas.drawLine(w, h3, getWidth() - 20, h3, p);
        canvas.drawLine(w, h4, getWidth() - 20, h4, p);
        canvas.drawLine(w, h5, getWidth() - 20, h5, p);

        p.setStyle(Paint.Style.FILL);
        p.setTextSize(DisplayUtil.scaleByDesign(getContext(), 13));
        canvas.drawText("80G", 10, h5+10, p);
        canvas.drawText("60G", 10, h4+10, p);
        canvas.drawText("40G", 10, h3+10, p);
        canvas.drawText("20G", 10, h2+10, p);
        canvas.drawText(" 0G", 10, h1+10, p);

        // Seven columns start at x = w + 10 and are spaced by the usable width over 7, rounded
        // down. With width 800 that is (780 - 120) / 7 = 94, putting the columns at 120, 214, and
        // so on up to 684.
        int lengthSpan = (getWidth()-20 - (w + 10))/7;
        // dayLabels index 6 is the oldest day, so this label is six days ago and the one at
        // lengthSpan * 6 is today.
        canvas.drawText(dayLabels.get(dayLabels.size() - 1) + "日", w+10,                getMeasuredHeight() - 10, p);
        canvas.drawText(dayLabels.get(dayLabels.size() - 2) + "日", w+10+lengthSpan,    getMeasuredHeight() - 10, p);
        canvas.drawText(dayLabels.get(dayLabels.size() - 3) + "日", w+10+lengthSpan*2,  getMeasuredHeight() - 10, p);
        canvas.drawText(dayLabels.get(dayLabels.size() - 4) + "日", w+10+lengthSpan*3,  getMeasuredHeight() - 10, p);
        canvas.drawText(dayLabels.get(dayLabels.size() - 5) + "日", w+10+lengthSpan*4,  getMeasuredHeight() - 10, p);
        canvas.drawText(dayLabels.get(dayLabels.size() - 6) + "日", w+10+lengthSpan*5,  getMeasuredHeight() - 10, p);
        canvas.drawText(dayLabels.get(dayLabels.size() - 7) + "日", w+10+lengthSpan*6,  getMeasuredHeight() - 10, p);

        // Pixels per integral unit, so that a value of 80 reaches near the top line. With h1 500
        // and h5 92 this is 408 / 80 = 5 after truncation, so an integral of 20 rises 100 px.
        int lineSpan = (h1-h5) / 80;
        ArrayList<Integer> resultPoint = new ArrayList<>();
        // Record 0 is plotted rightmost and record 6 leftmost. A day with no record is plotted at
        // 0, and records past the seventh are not drawn.
        int recordCount = PersonalInfoCache.getIntegralInformation().getRecord().size();
        for(int i = 0; i < 7; ++i){
            resultPoint.add(i < recordCount ? PersonalInfoCache.getIntegralInformation().getRecord().get(i).getIntegral()*lineSpan : 0);
        }

        //绘图数据点
        p.setColor(0xFFF3B521);
        // Each point sits at the baseline minus its offset minus 10, so a zero value is drawn 10
        // px above the 0G line. In the 800x580 example an integral of 20 lands at y = 500 - 100 -
        // 10 = 390.
        canvas.drawCircle(w + 10,            h1-resultPoint.get(6)-10, 7, p);
        canvas.drawCircle(w + 10+lengthSpan,    h1-resultPoint.get(5)-10, 7, p);
        canvas.drawCircle(w + 10+lengthSpan*2,  h1-resultPoint.get(4)-10, 7, p);
        canvas.drawCircle(w + 10+lengthSpan*3,  h1-resultPoint.get(3)-10, 7, p);
        canvas.drawCircle(w + 10+lengthSpan*4,  h1-resultPoint.get(2)-10, 7, p);
        canvas.drawCircle(w + 10+lengthSpan*5,  h1-resultPoint.get(1)-10, 7, p);
        canvas.drawCircle(w + 10+lengthSpan*6,  h1-resultPoint.get(0)-10, 7, p);

        p.setStyle(Paint.Style.STROKE);
        p.setColor(0xFFF3B521);
        Path path = new Path();
        path.moveTo(w + 10,                     h1-resultPoint.get(6)-10);
        path.lineTo(w + 10+lengthSpan,          h1-resultPoint.get(5)-10);
        path.lineTo(w + 10+lengthSpan*2,        h1-resultPoint.get(4)-10);
        path.lineTo(w + 10+lengthSpan*3,        h1-resultPoint.get(3)-10);
        path.lineTo(w + 10+lengthSpan*4,        h1-resultPoint.get(2)-10);
        path.lineTo(w + 10+lengthSpan*5,        h1-resultPoint.get(1)-10);
        path.lineTo(w + 10+lengthSpan*6,        h1-resultPoint.get(0)-10);
        canvas.drawPath(path, p);

        p.setStyle(Paint.Style.STROKE);
        // path2 is never reset, so each drawPath call strokes every drop line added to it so far.
        // After the last call all seven dashed segments from the baseline to their points are on
        // screen.
        Path path2 = new Path();
        path2.moveTo(w + 10, h1);
        path2.lineTo(w + 10, h1-resultPoint.get(6)-10);
        // Dashes of 5 px on and 5 px off; the effect stays on the paint for every later drop line.
        p.setPathEffect( new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        canvas.drawPath(path2, p);

        path2.moveTo(w + 10 + lengthSpan, h1);
        path2.lineTo(w + 10 + lengthSpan, h1-resultPoint.get(5)-10);
        canvas.drawPath(path2, p);

        path2.moveTo(w + 10 + lengthSpan*2, h1);
        path2.lineTo(w + 10 + lengthSpan*2, h1-resultPoint.get(4)-10);
        canvas.drawPath(path2, p);

        path2.moveTo(w + 10 + lengthSpan*3, h1);
        path2.lineTo(w + 10 + lengthSpan*3, h1-resultPoint.get(3)-10);
        canvas.drawPath(path2, p);

        path2.moveTo(w + 10 + lengthSpan*4, h1);
        path2.lineTo(w + 10 + lengthSpan*4, h1-resultPoint.get(2)-10);
        canvas.drawPath(path2, p);

        path2.moveTo(w + 10 + lengthSpan*5, h1);
        path2.lineTo(w + 10 + lengthSpan*5, h1-resultPoint.get(1)-10);
        canvas.drawPath(path2, p);

        path2.moveTo(w + 10 + lengthSpan*6, h1);
        path2.lineTo(w + 10 + lengthSpan*6, h1-resultPoint.get(0)-10);
        canvas.drawPath(path2, p);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(dataReady)
            drawChart(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
