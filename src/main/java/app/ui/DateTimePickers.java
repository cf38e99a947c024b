/*
 * Shows Android date and time pickers that write the chosen value into a TextView as
 * day-month-year text, plus helpers that stamp and compare times in the dd-MM-yyyy HH:mm:ss
 * pattern. The pickers share the static selected* fields and calendar, so the class keeps state
 * across calls, and each show method overwrites the date fields before building its dialog. Text
 * written by showDateTimePicker or getCurrentDateTime can be read back by isAfterDateTime, and
 * text written by showDatePicker seeds the next showDatePicker call on the same view.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimePickers {
    public static int selectedYear;
    public static int selectedMonth;
    public static int selectedDay;
    public static int selectedHour;
    public static int selectedMinute;

    public static Calendar calendar;
    public static final Calendar currentCalendar = Calendar.getInstance();

    /**
     * No code shown here assigns selectedHour or selectedMinute, so unless they are set elsewhere
     * both stay 0 and the time picker opens at 0:00.
     */
    public static int getSelectedHour() {
        return selectedHour;
    }

    public static int getSelectedMinute() {
        return selectedMinute;
    }
    public static void showDateTimePicker(final Context context, final TextView textView, final String type) {
        calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog datePickerDialog = new DatePickerDialog(context, 2131886387, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The dialog's month is zero-based, hence +1; day 5 with month 2, for example,
                // gives 05-03- followed by the year.
                final String date = String.format("%02d-%02d-%d", dayOfMonth, month + 1, year);

                TimePickerDialog timePickerDialog = new TimePickerDialog(context, 2131886387, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String time;
                        // Hour and minute are not zero-padded, so 9 and 5 give 9:5:00; a Start
                        // type gets second 00 and any other type second 59, so an end time covers
                        // its whole minute. type must be non-null.
                        if (type.equals("Start"))
                            time = hourOfDay + ":" + minute + ":" + "00";
                        else
                            time = hourOfDay + ":" + minute + ":" + "59";
                        textView.setText( date+ " " + time);
                    }
                }, getSelectedHour(), getSelectedMinute(), true);
                timePickerDialog.show();
            }
        }, selectedYear, selectedMonth, selectedDay);
        datePickerDialog.show();

        DatePicker datePicker = datePickerDialog.getDatePicker();
        // Limits selectable dates to now and earlier; the limit is applied to the dialog's
        // DatePicker after show.
        datePicker.setMaxDate(System.currentTimeMillis());
    }

    public static void showDatePicker(final Context context, final TextView textView) {
        calendar = Calendar.getInstance();
        // Empty text or the literal string "null" means there is no earlier choice, so the dialog
        // opens on today.
        if (textView.getText().toString().equals("") || textView.getText().toString().equals("null")) {
            selectedYear = calendar.get(Calendar.YEAR);
            selectedMonth = calendar.get(Calendar.MONTH);
            selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            // Otherwise the text must have the dd-MM-yyyy shape that the listener below writes;
            // any other shape throws an index or number-format exception, which nothing here
            // catches. Subtracting one restores the dialog's zero-based month.
            String[] dateParts = textView.getText().toString().split("-");
            selectedYear = Integer.parseInt(dateParts[2]);
            selectedMonth = Integer.parseInt(dateParts[1]);
            selectedMonth = selectedMonth - 1;
            selectedDay = Integer.parseInt(dateParts[0]);
        }

        final DatePickerDialog datePickerDialog = new DatePickerDialog(context, 2131886387, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, dayOfMonth);

                String day = String.valueOf(dayOfMonth);
                String mnth = String.valueOf(month + 1);

                // Pads to two digits so the text matches the dd-MM-yyyy shape parsed above, e.g.
                // day 5 becomes 05.
                if (day.length() == 1)
                    day = "0" + day;
                if (mnth.length() == 1)
                    mnth = "0" + mnth;

                final String date = day + "-" + mnth + "-" + year;

                textView.setText(date);
            }
        }, selectedYear, selectedMonth, selectedDay);

        DatePicker datePicker = datePickerDialog.getDatePicker();
        // Caps the selection one hour past now (3600 seconds times 1000 ms), set before the dialog
        // is shown.
        datePicker.setMaxDate(System.currentTimeMillis() + (3600 * 1000));

        datePickerDialog.show();
    }

    public static String getCurrentDateTime() {
        // Uses the same pattern that isAfterDateTime parses, so its output can be passed straight
        // back; HH gives a 24-hour clock.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        Date date = new Date();

        return dateFormat.format(date);
    }

    /**
     * Returns true only when the end is strictly later than the start; equal times, or text that
     * fails to parse, give false. SimpleDateFormat accepts fewer digits than the pattern shows
     * when parsing, so unpadded times such as 9:5:00 from showDateTimePicker are read correctly.
     */
    public static boolean isAfterDateTime(String strStartDateTime, String strEndDateTime) {
        DateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        Date startDate = new Date();
        Date endDate = new Date();

        try {
            startDate = format.parse(strStartDateTime);
            endDate = format.parse(strEndDateTime);

            if (endDate.after(startDate)) {
                return true;
            } else return false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
