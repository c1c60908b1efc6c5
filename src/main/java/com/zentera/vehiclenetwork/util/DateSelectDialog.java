/*
 * Shows a year, month and day wheel picker in an AlertDialog and, on confirmation, writes the
 * picked date with its weekday back to dateView and passes it to the listener. The selected*
 * strings start empty and are written only inside the wheels' onSelected callbacks. The month
 * callback also rebuilds the day wheel's list. submitDate rejects dates after today with a toast,
 * and it calls the listener without a null check, so setListener must come before the user
 * confirms.
 */
package com.zentera.vehiclenetwork.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.ui.thirdwidget.wheelview.WheelView;
import com.zentera.vehiclenetwork.ui.widget.DisplayUtil;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * Year, month and day wheels are seeded from dateView, whose text must start with a date
 * "yyyy-M-d", padded or not.
 */
public class DateSelectDialog {

    Context context;
    String selectedYear = "";
    String selectedMonth = "";
    String selectedDay = "";
    /**
     * Stays true until the month callback first runs. That run puts the day wheel on dateView's
     * day, and later month changes reset it to day 1. The flag is never set back, so a second
     * showPicker on the same instance starts the day wheel at day 1.
     */
    boolean firstLoad = true;
    TextWidget dateView;
    OnDateSelectedListener listener;

    public DateSelectDialog(Context context, TextWidget dateView) {
        this.context = context;
        this.dateView = dateView;
    }

    public void showPicker() {

        // Years run from 2010 to the current year, and the wheel index is year − 2010.
        Calendar shown = Calendar.getInstance();
        // The year count is taken from today's year before shown is overwritten, so a current year
        // of 2010 + n gives n + 1 entries.
        int yearCount = shown.get(Calendar.YEAR) - 2010 + 1;
        // SimpleDateFormat.parse reads only the leading date, so the two spaces and weekday that
        // submitDate appends are ignored.
        shown.setTime(parseDate(dateView.getText2().toString()));
        String[] yearArr = new String[yearCount];
        int year = 2010;
        for (int i = 0; i < yearCount; i++) {
            yearArr[i] = (year++) + "";
        }

        String[] monthArr = new String[12];
        for (int i = 1; i < 13; i++) {
            monthArr[i - 1] = i + "";
        }

        View view = LayoutInflater.from(context).inflate(R.layout.wheel_view, null);

        WheelView yearWheel = view.findViewById(R.id.wheel_view_wv1);
        yearWheel.setOffset(2);
        yearWheel.setItems(Arrays.asList(yearArr));
        // Years have four digits, so the padding never applies here.
        yearWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                if (item.length() == 1)
                    item = "0" + item;
                selectedYear = item;

            }
        });

        // The index is year minus 2010, which matches the layout of yearArr.
        yearWheel.setSeletion(shown.get(Calendar.YEAR) - 2010);

        WheelView monthWheel = view.findViewById(R.id.wheel_view_wv2);
        monthWheel.setOffset(2);
        monthWheel.setItems(Arrays.asList(monthArr));

        final LinkedList<String> dayArr = new LinkedList<String>();

        final WheelView dayWheel = view.findViewById(R.id.wheel_view_wv3);
        dayWheel.setOffset(2);
        dayWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                if (item.length() == 1)
                    item = "0" + item;
                selectedDay = item;
            }
        });

        monthWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                // Months are zero-padded so that the checks below and the final yyyy-MM-dd string
                // use two digits.
                if (item.length() == 1)
                    item = "0" + item;
                selectedMonth = item;
                // These months get 31 days, February gets 29 whatever the year, and the rest get
                // 30; for example, picking 04 gives days 1 to 30.
                if ((item.equals("01") || item.equals("03") || item.equals("05") || item.equals("07") || item.equals("08") || item.equals("10")
                        || item.equals("12"))) {
                    dayArr.clear();
                    for (int i = 1; i < 32; i++) {
                        dayArr.add(i + "");
                    }
                } else if (item.equals("02")) {
                    dayArr.clear();
                    for (int i = 1; i < 30; i++) {
                        dayArr.add(i + "");
                    }
                } else {
                    dayArr.clear();
                    for (int i = 1; i < 31; i++) {
                        dayArr.add(i + "");
                    }
                }
                dayWheel.setItems(dayArr);
                if (firstLoad) {
                    firstLoad = false;
                    // The day list starts at 1, so the index is the day of the month minus 1.
                    dayWheel.setSeletion(shown.get(Calendar.DAY_OF_MONTH) - 1);
                } else {
                    dayWheel.setSeletion(0);
                }

            }
        });
        // Calendar.MONTH is zero-based, so it is directly the wheel index of that month.
        monthWheel.setSeletion(shown.get(Calendar.MONTH));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        AlertDialog dialog = builder.setTitle("请选择时间").setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String time = selectedYear + "-" + selectedMonth + "-" + selectedDay;
                Date date = parseDate(time);

                // substring(0) is the whole string, so the first branch needs a day that parses to
                // 0, which the 1-based day list does not contain. The zero-padded selectedDay goes
                // on to submitDate, which reads it with Integer.parseInt.
                if (Integer.parseInt(selectedDay.substring(0)) == 0) {
                    submitDate(date, time, selectedDay.substring(1));
                } else {
                    submitDate(date, time, selectedDay);
                }


            }
        }).create();

        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DisplayUtil.scaleByDesign(context, 320);
        params.height = DisplayUtil.scaleByDesign(context, 360);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Returns null and prints a message when the text does not start with a parsable date. Parsing
     * is lenient by default, so 02-29 in a non-leap year becomes March 1.
     */
    public Date parseDate(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            System.out.println("输入的日期格式不合理！");
        }
        return date;
    }

    public static String getWeekday(Date date) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes weekDays from its
        // Sunday entry.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    public void submitDate(Date date, String time, String selectedDay) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);

        // Since the year wheel never goes past the current year, each >= test here amounts to
        // equality. Only dates strictly after today are rejected, and today itself is accepted.
        if (!((Integer.parseInt(selectedYear) > year) || ((Integer.parseInt(selectedYear) >= year) && (Integer.parseInt(selectedMonth) > month)) || ((Integer.parseInt(selectedYear) >= year) && (Integer.parseInt(selectedMonth) >= month) && (Integer.parseInt(selectedDay) > day)))) {
            String weekday = getWeekday(date);
            dateView.setText2(time + "  " + weekday);
            // The listener gets the zero-padded date without the weekday suffix.
            listener.onDateSelected(time);
        } else {
            ToastUtil.show(context, "超过今天不能查询");
        }
    }

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }
}
