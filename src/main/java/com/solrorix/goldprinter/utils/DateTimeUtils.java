/*
 * Lets the user pick a date and then a time in two chained dialogs that start from a given date,
 * and hands back the combined moment through a callback.
 */
package com.solrorix.goldprinter.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {

    /**
     * The time dialog opens only after a date is set, so cancelling the date dialog never reaches
     * the callback.
     */
    public static void showDateTimePicker(final Context context, Date defaultDate, final OnDateTimeSelected onDateTimeSelected) {
        final Calendar defaultCal = Calendar.getInstance();
        defaultCal.setTime(defaultDate);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The chosen date goes into a fresh calendar rather than defaultCal, so defaultCal
                // can still supply the initial hour and minute.
                final Calendar newDate = Calendar.getInstance();
                newDate.set(year, month, dayOfMonth);
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        newDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        newDate.set(Calendar.MINUTE, minute);
                        // Seconds and milliseconds are zeroed so the result holds exactly the
                        // picked minute.
                        newDate.set(Calendar.SECOND, 0);
                        newDate.set(Calendar.MILLISECOND, 0);
                        if (onDateTimeSelected != null) {
                            onDateTimeSelected.onSelected(newDate.getTime());
                        }
                    }
                }, defaultCal.get(Calendar.HOUR_OF_DAY), defaultCal.get(Calendar.MINUTE), DateFormat.is24HourFormat(context)).show();
            }
        }, defaultCal.get(Calendar.YEAR), defaultCal.get(Calendar.MONTH), defaultCal.get(Calendar.DAY_OF_MONTH));
        // Limits the choice to today or an earlier day.
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }

    public interface OnDateTimeSelected {
        void onSelected(Date selected);
    }

}
