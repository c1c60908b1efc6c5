/*
 * Shows one vehicle's driving record for a single day and lets the user move between days.
 * onCreate builds the title bar, the date header and the track area, reads the device id from the
 * intent, and showToday asks the HistoryTrackLoader for today's history while a progress dialog
 * waits. When onMileageLoaded is called with the day's mileage, it dismisses the dialog and shows
 * the rounded distance. loadRecords then fills the list from the records held in
 * HistoryTrackCache. The previous, date and next controls all read the date back from dateText, so
 * its text is the shared state that decides each new query.
 */
package com.zentera.vehiclenetwork.view.carlocation.historytrack;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.HistoryTrackCache;
import com.zentera.vehiclenetwork.presenter.historytrack.HistoryTrackLoader;
import com.zentera.vehiclenetwork.presenter.historytrack.HistoryTrackRemoteLoader;
import com.zentera.vehiclenetwork.util.ActivityNavigator;
import com.zentera.vehiclenetwork.util.DateSelectDialog;
import com.zentera.vehiclenetwork.util.ImageDialog;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.zentera.vehiclenetwork.model.carlocation.historytrackplayback.HistoryTrackPlaySubSectionModel;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.ScrollContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.component.ItemProvider;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.CustomRecyclerView;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.ListAdapter;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import android.widget.RelativeLayout;
import android.view.ViewGroup.LayoutParams;

/**
 * Serves as its own click listener for the header controls and the all-track icon, and as the
 * ValueListener handed to HistoryTrackRemoteLoader.
 */
public class HistoryTrackPlaySubSectionActivity extends BaseActivity implements LayoutItem.ClickListener, ValueListener {
    private RelativeContainer titleBar;
    private RelativeContainer headerLayout;
    private RelativeContainer prevDayButton;
    private RelativeContainer dateButton;
    private RelativeContainer nextDayButton;
    /**
     * Holds the shown date as "yyyy-MM-dd", two spaces, then the weekday; onClick2 parses this
     * text back, so anything written here must keep that date prefix.
     */
    private TextWidget dateText;
    private CustomRecyclerView recyclerView;
    private ListAdapter recordAdapter;
    private String deviceId;
    private ImageWidget allTrackIcon;
    private TextWidget distanceText;
    /**
     * Replaced by each new query and dismissed in onMileageLoaded.
     */
    private ProgressDialog progressDialog;
    private HistoryTrackLoader presenter;
    /**
     * Set from the next-day string just before queryTrackByDate, which compares them with today's
     * year and month.
     */
    private String queryYear;
    private String queryMonth;

    //获取周几
    public static String getWeekday(Date date) {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one
        // indexes this array from 周日 onward.
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    // 获取前一天日期
    public static String previousDay(String nowDate) {
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            // The short year pattern still reads a four-digit year literally, and parse ignores
            // text after the date, so "2016-11-09  周四" from dateText yields 9 November 2016.
            date = new SimpleDateFormat("yy-MM-dd").parse(nowDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(date);
        // Calendar is lenient by default, so day zero rolls back into the previous month:
        // "2016-03-01" becomes "2016-02-29".
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    // 获取后一天日期
    public static String nextDay(String nowDate) {
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yy-MM-dd").parse(nowDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(date);
        // Overflow rolls forward the same way, so "2016-12-31" becomes "2017-01-01"; the result
        // always has a four-digit year, which onClick2 slices by position.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    //返回父activity
    private void initTitleBar() {
        titleBar = new RelativeContainer(this);
        titleBar.setId2(0);
        titleBar.setSize(LayoutParams.MATCH_PARENT, 52);
        pageLayout.addTo(titleBar);

        RelativeContainer backContainer = new RelativeContainer(this);
        backContainer.setId2(1);
        backContainer.setSize(100, 40);
        backContainer.setTopMargin(10);
        backContainer.setLeftMargin(14);
        backContainer.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(backContainer);

        ImageWidget backIcon = new ImageWidget(this);
        backIcon.setSize(51, 24);
        backIcon.setId2(2);
        backIcon.setImageResource2(R.drawable.gogo2_login_back);
        backContainer.addTo(backIcon);

        // 返回到父activity
        backContainer.setOnClickListener2(
                new LayoutItem.ClickListener() {
                    @Override
                    public void onClick2(LayoutItem item) {
                        // Closes this activity and returns to the one that started it.
                        finish();
                    }
                }

        );

        TextWidget titleText = new TextWidget(this);
        titleText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleText.setId2(3);
        titleText.setText2("行车轨迹");
        titleText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        titleText.setTopMargin(10);//到顶部的距离
        TextStyler.applyStyle(titleText, 6);
        titleBar.addTo(titleText);

    }

    //时间日期
    private void initHeaderBar() {
        headerLayout = new RelativeContainer(this);
        headerLayout.setSize(LayoutParams.MATCH_PARENT, 80);
        headerLayout.setId2(4);
        pageLayout.addTo(headerLayout);

        //前一天
        prevDayButton = new RelativeContainer(this);
        prevDayButton.setId2(5);
        prevDayButton.setSize(20, 20);
        prevDayButton.setLeftMargin(20);
        prevDayButton.setTopMargin(50);
        headerLayout.addTo(prevDayButton);

        ImageWidget prevArrow = new ImageWidget(this);
        prevArrow.setSize(9, 16);
        prevArrow.setId2(6);
        prevArrow.setImageResource2(R.drawable.gogo2_gradedetail_previous_third);
        prevDayButton.addTo(prevArrow);

        //日期
        dateButton = new RelativeContainer(this);
        dateButton.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dateButton.setId2(7);
        dateButton.setLeftMargin(114);
        dateButton.setTopMargin(47);
        headerLayout.addTo(dateButton);

        dateText = new TextWidget(this);
        dateText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dateText.setId2(8);
        dateText.setText2("2016-11-09 周四");
        TextStyler.applyStyle(dateText, 47);
        dateButton.addTo(dateText);

        ImageWidget dateArrow = new ImageWidget(this);
        dateArrow.setSize(8, 8);
        dateArrow.setId2(9);
        dateArrow.setLeftMargin(123);
        dateArrow.setTopMargin(8);
        dateArrow.setImageResource2(R.drawable.gogo2_gradedetail_down_third);
        dateButton.addTo(dateArrow);

        //下一天
        nextDayButton = new RelativeContainer(this);
        nextDayButton.setSize(20, 20);
        nextDayButton.setId2(10);
        nextDayButton.setLeftMargin(330);
        nextDayButton.setTopMargin(50);
        headerLayout.addTo(nextDayButton);
        ImageWidget nextArrow = new ImageWidget(this);
        nextArrow.setSize(9, 16);
        nextArrow.setId2(11);
        nextArrow.setImageResource2(R.drawable.gogo2_gradedetail_next_third);
        nextDayButton.addTo(nextArrow);

    }

    //行车轨迹信息
    private void initTrackInfoBar() {
        ScrollContainer scrollLayout = new ScrollContainer(this);
        scrollLayout.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Uses headerLayout's id, so initHeaderBar has to run before this method.
        scrollLayout.addRule(RelativeLayout.BELOW, headerLayout.getId2());
        scrollLayout.setTopMargin(10);
        pageLayout.addTo(scrollLayout);

        RelativeContainer viewLayout = new RelativeContainer(this);
        viewLayout.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollLayout.addTo(viewLayout);

        //公里背景
        ImageWidget distanceImg = new ImageWidget(this);
        distanceImg.setId2(13);
        distanceImg.setSize(188, 176);
        distanceImg.addRule(RelativeLayout.BELOW, headerLayout.getId2());
        distanceImg.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        distanceImg.setImageResource2(R.drawable.gogo2_historyback_kilometre);
        viewLayout.addTo(distanceImg);

        //公里数
        distanceText = new TextWidget(this);
        distanceText.setId2(14);
        distanceText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(distanceText, 54);
        distanceText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        // The distance text and the all-track icon have no BELOW rule; their top margins place
        // them over the distance background image.
        distanceText.setTopMargin(60);
        viewLayout.addTo(distanceText);

        //全部轨迹图片
        allTrackIcon = new ImageWidget(this);
        allTrackIcon.setId2(15);
        allTrackIcon.setSize(120, 100);
        allTrackIcon.setImageResource2(R.drawable.gogo2_history_all_trajectory_img);
        allTrackIcon.setVisibility2(View.VISIBLE);
        allTrackIcon.setTopMargin(145);
        allTrackIcon.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        viewLayout.addTo(allTrackIcon);

        //轨迹数据
        recyclerView = new CustomRecyclerView(this);
        recyclerView.setId2(16);
        recyclerView.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Places the list under the distance image.
        recyclerView.addRule(RelativeLayout.BELOW, distanceImg.getId2());
        recyclerView.setTopMargin(30);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        viewLayout.addTo(recyclerView);
    }

    private void initItemFactory() {
        ItemProvider itemProvider = new ItemProvider() {
            @Override
            public int indexOf(Object item) {
                // Returns 0 for every item, whatever its data.
                return 0;
            }

            @Override
            public PageSlot getItem(int slotIndex) {
                // Builds a new SubSectionView on each call; its detail request opens playback of
                // that segment's times for the same device.
                SubSectionView v = new SubSectionView(HistoryTrackPlaySubSectionActivity.this);
                v.setListener(new SubSectionView.OnDetailClickListener() {
                    @Override
                    public void onDetailRequested(String startTime, String endTime, String beginTime) {
                        ActivityNavigator navigator = new ActivityNavigator(HistoryTrackPlaySubSectionActivity.this);
                        navigator.openHistoryTrackPlayback(deviceId, startTime, endTime, beginTime);
                    }
                });
                return v;
            }

        };
        // recordAdapter must already be assigned, which is why loadRecords calls this only after
        // creating the adapter.
        recordAdapter.setItemProvider(itemProvider);
    }

    //传输日期格式转为date
    public Date parseDate(String dateString) {
        // 先设置设置转换的日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Stays null when dateString does not begin with a yyyy-MM-dd date; the failure is only
        // printed.
        Date date = null;
        try {
            // 将输入的字符串转为Date对象
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            System.out.println("输入的日期格式不合理！");
        }
        return date;
    }

    @Override
    public void onMileageLoaded(Double result) {
        // Closes the dialog opened by the query that led here.
        progressDialog.dismiss();

        // 判断是否有点
        if (result == 0) {
            // Zero mileage shows "0" and hides the all-track icon.
            distanceText.setText2("0");

            //隐藏按钮
            allTrackIcon.setVisibility2(View.INVISIBLE);
        } else {
            //公里数位数
            BigDecimal numbers = new BigDecimal(result);
            // Rounds to whole kilometres, half up, so 12.5 shows as 13 and 12.49 as 12, and the
            // text never has decimals.
            numbers = numbers.setScale(0, BigDecimal.ROUND_HALF_UP);
            distanceText.setText2("" + numbers);

            //显示按钮
            allTrackIcon.setVisibility2(View.VISIBLE);
        }

        //  显示listview
        loadRecords();
    }

    // 通过日期查询
    public void queryTrackByDate(String selectDay, Date date, String day) {
        // Reads today's date and compares the queried date field by field: a later year, a later
        // month in the same year, or a later day in the same month is refused.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR); // 获取当前日期的年份
        int month = c.get(Calendar.MONTH) + 1;// 获取当前日期的月份
        int dayNow = c.get(Calendar.DAY_OF_MONTH);

        // 不能查询今天之后的日期
        if (Integer.parseInt(queryYear) > year || (Integer.parseInt(queryYear) >= year && Integer.parseInt(queryMonth) > month) || (Integer.parseInt(queryYear) >= year && Integer.parseInt(queryMonth) >= month && Integer.parseInt(day) > dayNow)) {
            // With today 2016-11-09, a next day of 2016-11-10 has the same year and month and day
            // 10 > 9, so it is refused here and nothing is queried.
            ToastUtil.show(this, "超过不能查询");
        } else {

            String week = getWeekday(date);
            dateText.setText2(selectDay + "  " + week);
            // The dialog opens after the request is sent; onMileageLoaded dismisses it.
            presenter.loadHistory(deviceId, selectDay);
            progressDialog = ProgressDialog.show(HistoryTrackPlaySubSectionActivity.this, "行车轨迹", "查询中....", false);
        }

    }

    @Override
    public void onClick2(LayoutItem target) {
        // Each control starts from the date currently shown, so repeated taps move one day at a
        // time from it.
        String selectDay = dateText.getText2().toString();
        Date date = null;
        if (target == prevDayButton) {

            // 前一天
            String prevDay = previousDay(selectDay);

            // 获取周
            date = parseDate(prevDay);
            String week = getWeekday(date);
            dateText.setText2(prevDay + "  " + week);
            // Earlier days are queried without the future-date check that the next-day branch
            // applies.
            presenter.loadHistory(deviceId, prevDay);
            progressDialog = ProgressDialog.show(HistoryTrackPlaySubSectionActivity.this, "行车轨迹", "查询中....", false);
        } else if (target == dateButton) {
            //总目录日期选择
            DateSelectDialog dateSelect = new DateSelectDialog(this, dateText);
            dateSelect.showPicker();

            // 设置日期的回调（选择日期）
            dateSelect.setListener(new DateSelectDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String date) {
                    presenter.loadHistory(deviceId, date);
                    progressDialog = ProgressDialog.show(HistoryTrackPlaySubSectionActivity.this, "行车轨迹", "查询中....", false);
                }
            });

        } else if (target == nextDayButton) {

            String nextDay = nextDay(selectDay);
            date = parseDate(nextDay);


            // nextDay always returns yyyy-MM-dd, so these fixed offsets pick out year, month and
            // day; "2016-11-10" gives "2016", "11" and "10".
            queryYear = nextDay.substring(0, 4);
            queryMonth = nextDay.substring(5, 7);
            String day = nextDay.substring(8, 10);
            // A leading zero is removed from the day before the comparison, so "05" is passed as
            // "5".
            if (Integer.parseInt(day.substring(0, 1)) == 0) {

                queryTrackByDate(nextDay, date, day.substring(1));
            } else {
                queryTrackByDate(nextDay, date, day);
            }
        } else if (target == allTrackIcon) {
            List<HistoryTrackPlaySubSectionModel.RecordBean.DataBean> dataBeanList = HistoryTrackCache.getHistoryTrackRecord().getData();
            // The cached record times are in seconds, hence the multiplication by 1000 for Date;
            // playback of the whole day runs from the first record's start to the last record's
            // end.
            long beginTime = dataBeanList.get(0).getStart_time();
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            Date date2 = new Date(beginTime * 1000);
            String dateBegin = formatter.format(date2);

            long endTime = dataBeanList.get(dataBeanList.size() - 1).getEnd_time();
            ActivityNavigator navigator = new ActivityNavigator(HistoryTrackPlaySubSectionActivity.this);
            // Start and end are passed as raw second counts, together with the start time
            // formatted as HH:mm.
            navigator.openHistoryTrackPlayback(deviceId, String.valueOf(beginTime), String.valueOf(endTime), dateBegin);
        }
    }

    // 初始化今天日期
    public void showToday() {
        Calendar c = Calendar.getInstance();
        StringBuilder builder = new StringBuilder();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        builder.append(year);
        builder.append("-");
        builder.append(String.format("%02d", month));
        builder.append("-");
        builder.append(String.format("%02d", day));
        // Fields are zero-padded, so 5 March 2016 gives "2016-03-05", the form previousDay,
        // nextDay and DateSelectDialog read.
        String today = builder.toString();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = formatter.parse(today);
            String week = getWeekday(date);

            // 获取周
            dateText.setText2(today + "  " + week);


        } catch (ParseException e) {
            System.out.println("输入的日期格式不合理！");
        }

        // No progress dialog opens here, unlike the other queries; onCreate opens it right after
        // this call.
        presenter.loadHistory(deviceId, today);
    }

    //行车轨迹历史数据
    public void loadRecords() {
        // 创建adpater、
        recordAdapter = new ListAdapter(this);

        // 将adpater添加到recycleview中
        recyclerView.setAdapter(recordAdapter);

        // 行程历史数据
        List<HistoryTrackPlaySubSectionModel.RecordBean.DataBean> dataBeen = HistoryTrackCache.getHistoryTrackRecord().getData();

        // Fills a newly created adapter with the records now in HistoryTrackCache; loadRecords
        // creates a new adapter on every load instead of reusing one.
        recordAdapter.update("refresh", dataBeen);
        recordAdapter.notifyDataSetChanged();

        // Runs after the adapter is created, because initItemFactory sets its provider on
        // recordAdapter.
        initItemFactory();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These init calls create the buttons and the icon, so they must come before the listener
        // registration below.
        initTitleBar();
        initHeaderBar();
        initTrackInfoBar();

        // 第一次的提示
        int count = SharedPreferenceStore.getInstance(this).getInt2("firsttrack", 0);
        // The "firsttrack" preference reads 0 until it is first set to 1 here, so the tip image
        // appears only on the first visit while that value is stored.
        if (count == 0) {
            SharedPreferenceStore.getInstance(this).putInt("firsttrack", 1);

            // 显示提示对话框
            ImageDialog dialog = new ImageDialog(this);
            dialog.setImageResource(R.drawable.gogo2_first_history_sub);

            // 设置缩放比例
            dialog.setScaleType(ImageView.ScaleType.FIT_XY);
            dialog.show();
        }

        prevDayButton.setOnClickListener2(this);
        dateButton.setOnClickListener2(this);
        nextDayButton.setOnClickListener2(this);

        // All four controls share one handler; onClick2 tells them apart by identity.
        allTrackIcon.setOnClickListener2(this);

        //获取传入的设备id
        deviceId = getIntent().getStringExtra("device_id");

        //行车轨迹数据查询
        presenter = new HistoryTrackRemoteLoader(this);

        //默认当天查询
        showToday();

        // The device id and presenter are set before showToday because it sends the first query
        // with them; this dialog then waits for onMileageLoaded to dismiss it.
        progressDialog = ProgressDialog.show(HistoryTrackPlaySubSectionActivity.this, "行车轨迹", "查询中....", false);

    }
}
