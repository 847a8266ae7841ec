/*
 * Shows date and time pickers inside dialogs and reports the chosen value as text through
 * OnDateSelectLisener. Each method seeds a Calendar from the incoming string, keeping the current
 * moment when the string cannot be read, and initialises the picker from it. On the positive
 * button it writes the picker fields back and formats them. createDatePicker sends an empty string
 * from its negative button and onCancle on back or an outside touch; the other two are not
 * cancelable and send onCancle from the negative button.
 */
package com.quavoro.qyngcom.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerUtil {
  public static void createDatePicker(Context activity, final String date,
                                      String mMindate, String mMaxdate,
                                      final OnDateSelectLisener onDateSelectLisener) {
    final Calendar c = Calendar.getInstance();
    Date dateT = MyTimeUtils.toDate(date, "yyyy-MM-dd");
    // When MyTimeUtils.toDate returns null, c keeps the current date.
    if (dateT != null) {
      c.setTime(dateT);
    }
    final DatePicker datePicker = new DatePicker(activity);
    datePicker.setCalendarViewShown(false);

    datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
        c.get(Calendar.DAY_OF_MONTH), new android.widget.DatePicker.OnDateChangedListener() {

          @Override
          public void onDateChanged(android.widget.DatePicker view, int year,
                                    int monthOfYear, int dayOfMonth) {
          }
        });
    // Bounds use the same pattern; an empty or null string leaves that side unlimited.
    if (!TextUtils.isEmpty(mMindate)) {
      datePicker.setMinDate(MyTimeUtils.toDate(mMindate, "yyyy-MM-dd").getTime());
    }
    if (!TextUtils.isEmpty(mMaxdate)) {
      // 24 * 3600 * 1000 - 1 is 86,399,999 ms and fits in an int before being added to the long. A
      // bound parsed at midnight therefore becomes 23:59:59.999 of that day, and the whole day
      // stays selectable.
      datePicker
          .setMaxDate(MyTimeUtils.toDate(mMaxdate, "yyyy-MM-dd").getTime() + 24 * 3600 * 1000 - 1);
    }
    AlertDialog.Builder builde = new AlertDialog.Builder(activity);

    builde.setView(datePicker)
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

            int year = datePicker.getYear();
            int month = datePicker.getMonth();
            int day = datePicker.getDayOfMonth();

            // Only year, month and day are overwritten. Calendar and DatePicker both count months
            // from 0, so no offset is needed.
            c.set(year, month, day);

            Date dt = c.getTime();

            String strDate = MyTimeUtils.toString(dt, "yyyy-MM-dd");
            onDateSelectLisener.onSelect(strDate);
          }
        })

        .setNegativeButton("取消",
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {

                onDateSelectLisener.onSelect("");
              }
            });

    // Back and outside touches cancel and fire onCancle. The negative button dismisses without
    // cancelling, so it reports through onSelect instead.
    AlertDialog dialog = builde.show();
    dialog.setCanceledOnTouchOutside(true);
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        onDateSelectLisener.onCancle();
      }
    });

  }

  public static void createDatePickerDialog(Context activity, final String date,
                                            final OnDateSelectLisener onDateSelectLisener) {

    final Calendar c = Calendar.getInstance();
    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());
    // date must be non-null; a string that does not parse prints the stack trace and keeps today's
    // date.
    try {
      c.setTime(simpleDateFormat.parse(date));
    } catch (ParseException e) {
      e.printStackTrace();
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    final DatePicker datePicker = new DatePicker(activity);
    datePicker.setCalendarViewShown(false);

    datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH),
            new android.widget.DatePicker.OnDateChangedListener() {
              @Override
              public void onDateChanged(android.widget.DatePicker view,
                                        int year, int monthOfYear, int dayOfMonth) {
              }
            });
    builder.setView(datePicker);
    builder.setTitle("时间选择器")
            .setView(datePicker)
            .setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog,
                                          int which) {
                        int year = datePicker.getYear();
                        int month = datePicker.getMonth();
                        int day = datePicker.getDayOfMonth();
                        c.set(year, month, day);
                        Date dt = c.getTime();
                        String strDate = simpleDateFormat.format(dt);
                        onDateSelectLisener.onSelect(strDate);
                      }
                    }).setNegativeButton("取消",
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                onDateSelectLisener.onCancle();
              }
            }).setCancelable(false).show();
  }

  public static void createTimePickerDialog(Context activity, final String time,
                                            final OnDateSelectLisener onDateSelectLisener) {

    final Calendar c = Calendar.getInstance();
    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
            "HH:mm", Locale.getDefault());
    try {
      // Parsing "HH:mm" gives a time on the epoch day, but only the hour and minute are read back.
      c.setTime(simpleDateFormat.parse(time));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    final TimePicker timePicker = new TimePicker(activity);

    timePicker.setIs24HourView(true);
    timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
    timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
    builder.setTitle("时间选择器")
            .setView(timePicker)
            .setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog,
                                          int which) {
                        // The fields are joined without zero padding, so 9 hours 5 minutes yields
                        // "9:5", not the "HH:mm" form that was parsed.
                        String strDate = timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();
                        onDateSelectLisener.onSelect(strDate);
                      }
                    }).setNegativeButton("取消",
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                onDateSelectLisener.onCancle();
              }
            }).setCancelable(false).show();
  }

  /**
   * onSelect receives the formatted text, or an empty string from createDatePicker's negative
   * button; onCancle marks a dismissal without a choice.
   */
  public interface OnDateSelectLisener {
    void onSelect(String date);

    void onCancle();
  }
}
