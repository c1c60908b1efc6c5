/*
 * Shows one day's driving grade for a vehicle: a gauge score, mileage, drive time, fuel, carbon
 * and acceleration/deceleration counts. onCreate builds fixed-position widgets, fills them from
 * string intent extras, then asks GradePresenterImpl for data by device id and date; the
 * GradeDetailListener callback showGradeDetail writes the loaded values into the same widgets. The
 * date label dateText is the shared state. The previous/next arrows and the date picker rewrite it
 * before each query, and each query opens a progress dialog that showGradeDetail dismisses.
 * syncTask re-reads the label to refresh the shown day every minute until onDestroy cancels it.
 */
package com.zentera.vehiclenetwork.view.mainpage.mainpageactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.model.mainpage.GradeDetailInformationModel;
import com.zentera.vehiclenetwork.presenter.mainpage.grade.GradePresenter;
import com.zentera.vehiclenetwork.presenter.mainpage.grade.GradePresenterImpl;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.LinearContainer;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.thirdwidget.gauge.ScoreGaugeComponent;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.DateSelectDialog;
import com.zentera.vehiclenetwork.util.MainThreadHandler;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.zentera.vehiclenetwork.view.mainpage.grade.GradeDetailListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.view.ViewGroup.LayoutParams;
import android.view.Gravity;

/**
 * Acts as its own click listener for the three date controls and as the listener for grade
 * results, so each query path ends in showGradeDetail.
 */
public class GradeDetailActivity extends BaseActivity implements LayoutItem.ClickListener, GradeDetailListener {

    /**
     * Maps a date to its Chinese weekday label. Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7
     * (Saturday), so subtracting one indexes the array from 0 to 6; a Wednesday gives index 3 and
     * "周三".
     */
    public static String weekdayName(Date date) {
        String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (day < 0) day = 0;
        return weekdays[day];
    }

    /**
     * Returns the day before the given date as yyyy-MM-dd. SimpleDateFormat.parse(String) reads
     * only the leading text it needs, so the label "2016-11-09  周三" with its weekday suffix still
     * parses. With "yy", a year of more than two digits is taken literally, so 2016 stays 2016.
     * The result here is "2016-11-08".
     */
    public static String previousDay(String date) {

        Calendar calendar = Calendar.getInstance();
        Date parsedDate = null;
        try {
            parsedDate = new SimpleDateFormat("yy-MM-dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(parsedDate);
        // Setting DATE below 1 relies on the lenient Calendar to roll back into the previous
        // month. For example, 2016-03-01 becomes 2016-02-29.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
        date = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        return date;
    }

    /**
     * Mirror of previousDay: parses the leading date of the label and returns the following day as
     * yyyy-MM-dd. Day overflow rolls into the next month or year, so 2016-12-31 becomes
     * 2017-01-01.
     */
    public static String nextDay(String date) {

        Calendar calendar = Calendar.getInstance();
        Date parsedDate = null;
        try {
            parsedDate = new SimpleDateFormat("yy-MM-dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(parsedDate);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
        date = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        return date;
    }

    /**
     * Clickable area around the left arrow, compared by reference in onClick2 to step one day
     * back.
     */
    private RelativeContainer prevRow;

    private ImageWidget prevArrow;

    /**
     * Clickable area around the right arrow, compared by reference in onClick2 to step one day
     * forward, subject to the not-after-today check.
     */
    private RelativeContainer nextRow;

    private ImageWidget nextArrow;

    /**
     * Clickable area holding the date label and down arrow; clicking it opens the date picker.
     */
    private RelativeContainer dateRow;

    /**
     * Holds "yyyy-MM-dd  weekday". Every date action and syncTask read the date back from this
     * text, so its first ten characters must stay a yyyy-MM-dd date.
     */
    private TextWidget dateText;

    private ImageWidget downArrow;

    private TextWidget mileageText;

    private TextWidget durationText;

    private TextWidget oilText;

    private TextWidget carbonText;

    private TextWidget accelerateText;

    private TextWidget decelerateText;

    private TextWidget overspeedText;

    private GradePresenter presenter;

    private ScoreGaugeComponent scoreView;

    /**
     * The raw intent extras below are strings; bindIntentData parses them once at start-up. After
     * that, only carTime is overwritten, by showGradeDetail.
     */
    private String carTime;

    private String carScore;

    private String carMileage;

    private String carDuration;

    private String carOil;

    private String carCarbon;

    private String accelerateCount;

    private String decelerateCount;

    private ProgressDialog progressDialog;

    /**
     * Set only by the next-day path just before queryByDate, which compares them with today's
     * date.
     */
    private String queryYear, queryMonth;


    /**
     * Fills the widgets from the intent extras. It must run after buildBody has created the
     * widgets. The score, mileage, duration, fuel and carbon extras must be numeric strings, since
     * parseInt and parseDouble throw on null or non-numeric input.
     */
    private void bindIntentData() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (carTime == null) {
                // Today replaces the placeholder date when the caller passed no car_time.
                dateText.setText2(sdf.format(new Date()) + "  " + weekdayName(new Date()));
            } else {
                // carTime must be yyyy-MM-dd for the weekday label; otherwise the ParseException
                // is printed and the label keeps its placeholder text.
                String weekDay = weekdayName(sdf.parse(carTime));
                dateText.setText2(carTime + "  " + weekDay);
            }
        } catch (ParseException e) {
            System.out.println("输入的日期格式不合理！");
        }
        scoreView.setScore(Integer.parseInt(carScore));
        // Rounds to two decimals by scaling by 100, rounding to a long and dividing back. For
        // example, 56.789 becomes 5678.9, then 5679, then 56.79.
        Double roundedMileage = Math.round(Double.parseDouble(carMileage) * 100) / 100.0;
        mileageText.setText2(roundedMileage + "公里");
        // The duration extra is in seconds. For example, 5760 gives 5760 / 3600 = 1 hour and (5760
        // % 3600) / 60 = 36 minutes, shown as "1小时36分钟".
        int hours = Integer.parseInt(carDuration) / 3600;
        int minutes = (Integer.parseInt(carDuration) % 3600) / 60;
        // Only the numbers are wrapped in font tags, so they take the highlight colour and the
        // unit characters keep the widget style.
        durationText.setText2(Html.fromHtml("<font color='#f3b521' size ='13sp'>" + hours + "</font>" +
                "小时<font color='#f3b521' size ='13sp'>" + minutes + "</font>分钟"));
        Double roundedOil = Math.round(Double.parseDouble(carOil) * 100) / 100.0;
        oilText.setText2(Html.fromHtml("<font color='#f3b521' size ='13sp'>" + roundedOil + "</font>升"));
        Double roundedCarbon = Math.round(Double.parseDouble(carCarbon) * 100) / 100.0;
        carbonText.setText2(Html.fromHtml("<font color='#f3b521' size ='13sp'>" + roundedCarbon + "</font>千克"));
        accelerateText.setText2(Html.fromHtml("<font color='#f3b521' size='13sp'>" + accelerateCount + "</font>次"));
        decelerateText.setText2(Html.fromHtml("<font color='#f3b521' size='13sp'>" + decelerateCount + "</font>次"));

    }

    /**
     * Adds a top-left back area that finishes the activity, plus a centred title. The title is
     * added to pageLayout directly, not to the header container.
     */
    private void buildHeader() {
        RelativeContainer header = new RelativeContainer(this);
        header.setId2(0);
        header.setSize(100, 40);
        header.setTopMargin(10);
        header.setLeftMargin(14);
        header.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(header);
        header.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                finish();
            }
        });

        ImageWidget backArrow = new ImageWidget(this);

        backArrow.setId2(0);
        backArrow.setSize(50, 24);
        backArrow.setImageResource2(R.drawable.gogo2_login_back);
        backArrow.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        header.addTo(backArrow);

        TextWidget title = new TextWidget(this);
        title.setId2(1);
        title.setText2("评分详情");
        title.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(title, 6);
        title.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        title.setTopMargin(10);
        pageLayout.addTo(title);
    }

    /**
     * Lays out the page with fixed margins inside one full-size container: a date navigation row,
     * the score gauge, mileage, then two rows of three equal-weight columns. The texts set here
     * are placeholders that bindIntentData or showGradeDetail overwrite.
     */
    private void buildBody() {

        RelativeContainer body = new RelativeContainer(this);
        body.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pageLayout.addTo(body);

        prevRow = new RelativeContainer(this);
        prevRow.setSize(20, 20);
        prevRow.setLeftMargin(20);
        prevRow.setTopMargin(50);
        body.addTo(prevRow);

        prevArrow = new ImageWidget(this);
        prevArrow.setSize(9, 16);
        prevArrow.setImageResource2(R.drawable.gogo2_gradedetail_previous_third);
        prevRow.addTo(prevArrow);

        dateRow = new RelativeContainer(this);
        dateRow.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dateRow.setLeftMargin(114);
        dateRow.setTopMargin(47);
        body.addTo(dateRow);

        // Placeholder only: bindIntentData replaces it before the user can interact, because
        // onClick2 and syncTask parse this text.
        dateText = new TextWidget(this);
        dateText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dateText.setText2("2016-11-9 周四");
        TextStyler.applyStyle(dateText, 47);
        dateRow.addTo(dateText);


        downArrow = new ImageWidget(this);
        downArrow.setSize(8, 8);
        downArrow.setLeftMargin(123);
        downArrow.setTopMargin(8);
        downArrow.setImageResource2(R.drawable.gogo2_gradedetail_down_third);
        dateRow.addTo(downArrow);

        nextRow = new RelativeContainer(this);
        nextRow.setSize(20, 20);
        nextRow.setLeftMargin(330);
        nextRow.setTopMargin(50);
        body.addTo(nextRow);

        nextArrow = new ImageWidget(this);
        nextArrow.setSize(9, 16);
        nextArrow.setImageResource2(R.drawable.gogo2_gradedetail_next_third);
        nextRow.addTo(nextArrow);

        // Receives only integer scores, from the car_score extra or from showGradeDetail.
        scoreView = new ScoreGaugeComponent(this);
        scoreView.setSize(174, 144);
        scoreView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        scoreView.setTopMargin(80);
        body.addTo(scoreView);

        ImageWidget viewImage = new ImageWidget(this);
        viewImage.setSize(52, 19);
        viewImage.setTopMargin(228);
        viewImage.setLeftMargin(154);
        viewImage.setImageResource2(R.drawable.gogo2_gradedetail_view_third);
        body.addTo(viewImage);

        mileageText = new TextWidget(this);
        mileageText.setText2("56公里");
        mileageText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mileageText.setLeftMargin(141);
        mileageText.setTopMargin(242);
        TextStyler.applyStyle(mileageText, 48);
        body.addTo(mileageText);

        ImageWidget line1 = new ImageWidget(this);
        line1.setSize(326, 3);
        line1.setTopMargin(293);
        line1.setLeftMargin(18);
        line1.setImageResource2(R.drawable.gogo2_mainpage_line_third);
        body.addTo(line1);


        // Horizontal strip of duration, fuel and carbon. Each column has weight 1, so the three
        // split the width equally.
        LinearContainer layout2 = new LinearContainer(this);
        layout2.setSize(LayoutParams.MATCH_PARENT, 81);
        layout2.setTopMargin(293);
        layout2.setVertical(false);
        body.addTo(layout2);

        LinearContainer row1 = new LinearContainer(this);
        row1.setSize(81, LayoutParams.MATCH_PARENT);
        row1.setVertical(true);
        row1.setTopMargin(16);
        layout2.addChildWithWeight(row1, 1, Gravity.CENTER_VERTICAL);

        ImageWidget clockImage = new ImageWidget(this);
        clockImage.setSize(74, 20);
        clockImage.setImageResource2(R.drawable.gogo2_gradedetail_runtime_third);
        row1.addChildWithWeight(clockImage, 1, Gravity.CENTER_HORIZONTAL);

        durationText = new TextWidget(this);
        durationText.setText2(Html.fromHtml("<font color='#f3b521' size ='13sp'>1</font>" +
                "小时<font color='#f3b521' size ='13sp'>36</font>分钟"));
        durationText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(durationText, 45);
        row1.addChildWithWeight(durationText, 1, Gravity.CENTER_HORIZONTAL);

        LinearContainer row2 = new LinearContainer(this);
        row2.setSize(81, LayoutParams.MATCH_PARENT);
        row2.setTopMargin(16);
        row2.setVertical(true);
        layout2.addChildWithWeight(row2, 1, Gravity.CENTER_VERTICAL);

        ImageWidget oilImage = new ImageWidget(this);
        oilImage.setSize(72, 19);
        oilImage.setImageResource2(R.drawable.gogo2_gradedetail_runoil_third);
        row2.addChildWithWeight(oilImage, 1, Gravity.CENTER_HORIZONTAL);

        oilText = new TextWidget(this);
        oilText.setText2(Html.fromHtml("<font color='#f3b521' size ='13sp'>10</font>" +
                "升"));
        oilText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(oilText, 45);
        row2.addChildWithWeight(oilText, 1, Gravity.CENTER_HORIZONTAL);

        LinearContainer row3 = new LinearContainer(this);
        row3.setSize(81, LayoutParams.MATCH_PARENT);
        row3.setTopMargin(17);
        row3.setVertical(true);
        layout2.addChildWithWeight(row3, 1, Gravity.CENTER_VERTICAL);

        ImageWidget co2Image = new ImageWidget(this);
        co2Image.setSize(77, 17);
        co2Image.setImageResource2(R.drawable.gogo2_gradedetail_co2_third);
        row3.addChildWithWeight(co2Image, 1, Gravity.CENTER_HORIZONTAL);

        carbonText = new TextWidget(this);
        carbonText.setText2(Html.fromHtml("<font color='#f3b521' size ='13sp'>11.41</font>" +
                "千克"));
        carbonText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(carbonText, 45);
        row3.addChildWithWeight(carbonText, 1, Gravity.CENTER_HORIZONTAL);

        ImageWidget line2 = new ImageWidget(this);
        line2.setSize(326, 3);
        line2.setTopMargin(388);
        line2.setLeftMargin(18);
        line2.setImageResource2(R.drawable.gogo2_mainpage_line_third);
        body.addTo(line2);

        // Second strip with the same three-column weighting: acceleration, deceleration and an
        // overspeed column.
        LinearContainer layout3 = new LinearContainer(this);
        layout3.setSize(LayoutParams.MATCH_PARENT, 81);
        layout3.setTopMargin(388);
        layout3.setVertical(false);
        body.addTo(layout3);

        LinearContainer row4 = new LinearContainer(this);
        row4.setSize(81, LayoutParams.MATCH_PARENT);
        row4.setVertical(true);
        row4.setTopMargin(19);
        layout3.addChildWithWeight(row4, 1, Gravity.CENTER_VERTICAL);

        ImageWidget asImage = new ImageWidget(this);
        asImage.setSize(71, 14);
        asImage.setImageResource2(R.drawable.gogo2_gradedetail_addspeed_third);
        row4.addChildWithWeight(asImage, 1, Gravity.CENTER_HORIZONTAL);

        accelerateText = new TextWidget(this);
        accelerateText.setText2(Html.fromHtml("<font color='#f3b521' size='13sp'>10</font>次"));
        accelerateText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(accelerateText, 45);
        row4.addChildWithWeight(accelerateText, 1, Gravity.CENTER_HORIZONTAL);


        LinearContainer row5 = new LinearContainer(this);
        row5.setSize(81, LayoutParams.MATCH_PARENT);
        row5.setTopMargin(19);
        row5.setVertical(true);
        layout3.addChildWithWeight(row5, 1, Gravity.CENTER_VERTICAL);

        ImageWidget csImage = new ImageWidget(this);
        csImage.setSize(75, 14);
        csImage.setImageResource2(R.drawable.gogo2_gradedetail_cutspeed_third);
        row5.addChildWithWeight(csImage, 1, Gravity.CENTER_HORIZONTAL);

        decelerateText = new TextWidget(this);
        decelerateText.setText2(Html.fromHtml("<font color='#f3b521' size ='13sp'>7</font>" +
                "次"));
        decelerateText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(decelerateText, 45);
        row5.addChildWithWeight(decelerateText, 1, Gravity.CENTER_HORIZONTAL);


        LinearContainer row6 = new LinearContainer(this);
        row6.setSize(81, LayoutParams.MATCH_PARENT);
        row6.setTopMargin(18);
        row6.setVertical(true);
        layout3.addChildWithWeight(row6, 1, Gravity.CENTER_VERTICAL);

        // The overspeed icon and text are set to View.INVISIBLE rather than GONE, and the column
        // is still added with weight 1 beside the other two.
        ImageWidget osImage = new ImageWidget(this);
        osImage.setSize(45, 15);
        osImage.setVisibility2(View.INVISIBLE);
        osImage.setImageResource2(R.drawable.gogo2_gradedetail_overspeed_third);
        row6.addChildWithWeight(osImage, 1, Gravity.CENTER_HORIZONTAL);

        overspeedText = new TextWidget(this);
        overspeedText.setText2(Html.fromHtml("超速<font color='#f3b521' size ='13sp'>50%</font>"));
        overspeedText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        overspeedText.setVisibility2(View.INVISIBLE);
        TextStyler.applyStyle(overspeedText, 45);
        row6.addChildWithWeight(overspeedText, 1, Gravity.CENTER_HORIZONTAL);

    }

    /**
     * Parses a yyyy-MM-dd date and returns null if parsing fails; the failure is only printed.
     */
    public Date parseDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date parsedDate = null;
        try {
            parsedDate = sdf.parse(date);
        } catch (ParseException e) {
            System.out.println("输入的日期格式不合理！");
        }
        return parsedDate;
    }

    /**
     * Applies a loaded grade record to the widgets with the same rounding and formatting as
     * bindIntentData. carTime is updated from the record, but dateText is left as the query path
     * set it.
     */
    @Override
    public void showGradeDetail(GradeDetailInformationModel detail) {
        carTime = detail.getCar_list().getCar_time();
        // A car_record of 0 forces the gauge to 0 whatever car_score holds.
        if (detail.getCar_list().getCar_record() == 0) {
            scoreView.setScore(0);
        } else {
            scoreView.setScore(detail.getCar_list().getCar_score());
        }
        Double carMileage = Math.round(detail.getCar_list().getCar_mileage() * 100.0) / 100.0;
        mileageText.setText2(carMileage + "公里");
        int hours = detail.getCar_list().getCar_duration() / 3600;
        int minutes = (detail.getCar_list().getCar_duration() % 3600) / 60;
        durationText.setText2(Html.fromHtml("<font color='#f3b521' size ='13sp'>" + hours + "</font>" +
                "小时<font color='#f3b521' size ='13sp'>" + minutes + "</font>分钟"));

        Double carOil = Math.round(detail.getCar_list().getCar_oil() * 100.0) / 100.0;
        oilText.setText2(Html.fromHtml("<font color='#f3b521' size ='13sp'>" + carOil + "</font>" + "升"));


        Double carCarbon = Math.round(detail.getCar_list().getCar_carbon() * 100.0) / 100.0;
        carbonText.setText2(Html.fromHtml("<font color='#f3b521' size ='13sp'>" + carCarbon + "</font>" + "千克"));
        accelerateText.setText2(Html.fromHtml("<font color='#f3b521' size='13sp'>" + detail.getCar_list().getCar_accelerate() + "</font>次"));
        decelerateText.setText2(Html.fromHtml("<font color='#f3b521' size='13sp'>" + detail.getCar_list().getCar_deceleration() + "</font>次"));
        // Closes whichever dialog the last query opened. onCreate creates an unshown dialog so
        // this call has a target even when syncTask triggered the load.
        progressDialog.dismiss();
    }

    /**
     * Loads date only if it is not after today. queryYear and queryMonth must be set before this
     * is called; dayOfMonth is the day of month and parsedDate is used only for the weekday label.
     */
    public void queryByDate(String date, Date parsedDate, String dayOfMonth) {
        // Today's fields are compared in order: year, then month within the same year, then day
        // within the same month. With today at 2016-11-09, 2016-11-10 (day 10 > 9) and 2016-12-01
        // (month 12 > 11) are refused, while 2016-10-31 is allowed.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // dates after today cannot be queried
        if (Integer.parseInt(queryYear) > year || (Integer.parseInt(queryYear) >= year && Integer.parseInt(queryMonth) > month) || (Integer.parseInt(queryYear) >= year && Integer.parseInt(queryMonth) >= month && Integer.parseInt(dayOfMonth) > day)) {
            ToastUtil.show(this, "超过今天不能查询");
        } else {
            String weekStr = weekdayName(parsedDate);
            dateText.setText2(date + "  " + weekStr);
            // The label is rewritten before the load, so a later syncTask run refreshes this new
            // day.
            presenter.loadGradeDetail(deviceId, date);
            progressDialog = ProgressDialog.show(this, "评分详情", "查询中....", false);
        }

    }

    /**
     * Device identifier from the device_id intent extra; every loadGradeDetail call passes it with
     * the date.
     */
    private String deviceId;

    @Override
    public void onClick2(LayoutItem item) {
        // The text includes the weekday suffix. previousDay and nextDay tolerate it because they
        // parse only the leading date.
        String date = dateText.getText2().toString();
        if (prevRow == item) {
            // Stepping back has no date limit, so it queries straight away without the check used
            // for the next day.
            date = previousDay(date);
            String weekStr = weekdayName(parseDate(date));
            dateText.setText2(date + "  " + weekStr);
            presenter.loadGradeDetail(deviceId, date);
            progressDialog = ProgressDialog.show(this, "评分详情", "查询中....", false);
        } else if (dateRow == item) {
            // The picker receives dateText, and its listener only starts the load, so the label is
            // not set here.
            DateSelectDialog dateSelectDialog = new DateSelectDialog(this, dateText);
            dateSelectDialog.showPicker();
            dateSelectDialog.setListener(new DateSelectDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String date) {
                    presenter.loadGradeDetail(deviceId, date);
                    progressDialog = ProgressDialog.show(GradeDetailActivity.this, "评分详情", "查询中....", false);
                }
            });
        } else if (nextRow == item) {
            // nextDay always returns yyyy-MM-dd, so fixed substring positions slice the year,
            // month and day. For example, "2016-11-09" gives "2016", "11" and "09".
            date = nextDay(date);
            Date parsedDate = parseDate(date);
            queryYear = date.substring(0, 4);
            queryMonth = date.substring(5, 7);
            String dayNum = date.substring(8, 10);
            // A leading zero is dropped before passing the day, so "09" is passed as "9".
            if (Integer.parseInt(dayNum.substring(0, 1)) == 0) {
                queryByDate(date, parsedDate, dayNum.substring(1));
            } else {
                queryByDate(date, parsedDate, dayNum);
            }
        }
    }

    /**
     * Order matters: the widgets must exist before bindIntentData writes into them and before the
     * click listeners are attached. The presenter must exist before syncTask runs; post queues
     * that first run until after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildHeader();
        buildBody();
        Intent intent = getIntent();
        carTime = intent.getStringExtra("car_time");
        carScore = intent.getStringExtra("car_score");
        carMileage = intent.getStringExtra("car_mileage");
        carDuration = intent.getStringExtra("car_duration");
        carOil = intent.getStringExtra("car_oil");
        carCarbon = intent.getStringExtra("car_carbon");
        accelerateCount = intent.getStringExtra("car_accelerate");
        decelerateCount = intent.getStringExtra("car_deceleration");
        deviceId = intent.getStringExtra("device_id");
        bindIntentData();
        prevRow.setOnClickListener2(this);
        dateRow.setOnClickListener2(this);
        nextRow.setOnClickListener2(this);
        // Unshown placeholder, so showGradeDetail can dismiss it after a load that syncTask
        // started without opening a dialog.
        progressDialog = new ProgressDialog(this);
        presenter = new GradePresenterImpl(this);
        MainThreadHandler.post(syncTask);
    }

    // reloads the shown day's grade every minute
    Runnable syncTask = new Runnable() {
        @Override
        public void run() {

            // The first ten characters of the label are the yyyy-MM-dd date; the weekday suffix is
            // cut off.
            String date = dateText.getText2().toString();
            date = date.substring(0, 10);
            presenter.loadGradeDetail(deviceId, date);
            // Reposts itself each run, so the refresh continues every 60 seconds until it is
            // cancelled.
            MainThreadHandler.postDelayed(this, 60 * 1000L);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending syncTask so no further reloads run after the activity is destroyed.
        MainThreadHandler.cancel(syncTask);
    }


}
