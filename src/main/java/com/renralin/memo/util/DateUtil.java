/*
 * Converts between the server's "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss" strings and display text
 * through a single shared instance and static SimpleDateFormat objects. The display format is
 * rebuilt on each date-only show call from Configs.THEME_STATUS, and the date-time show call
 * reuses whichever display format was built last.
 */
package com.renralin.memo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static DateUtil instance = null;

    /**
     * Not final because the show methods replace it; it starts in the US locale.
     */
    private static SimpleDateFormat formatShow = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    private static final SimpleDateFormat formatSend = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * HH is the 24-hour clock, so a server time of "13:05:00" parses as 1 PM and is
     * formatted back as "13:05:00".
     */
    private static final SimpleDateFormat formatWithTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss", Locale.US);
    private static final SimpleDateFormat formatDay = new SimpleDateFormat("dd", Locale.US);
    private static final SimpleDateFormat formatMonthYear = new SimpleDateFormat("MMM-yyyy", Locale.US);

    public static DateUtil newInstanse() {
        if (instance == null) {
            instance = new DateUtil();
        }
        return instance;
    }

    private DateUtil() {

    }

    public String getDateFormatShow(String date) {
        Date temp = null;
        // Thai month names are used only when THEME_STATUS is exactly "th"; any other value gives
        // English.
        if(Configs.THEME_STATUS.equals("th")) {
            formatShow = new SimpleDateFormat("dd MMM yyyy",new Locale("th","TH"));
        }else{
            formatShow = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        }
        try {
            temp = formatSend.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatShow.format(temp);
    }

    public String getDateTimeFormatShow(String date) {
        Date temp = null;
        try {
            temp = formatWithTime.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Uses the date-only pattern, so the time part parsed here is dropped, and the locale set
        // by the most recent getDateFormatShow call.
        return formatShow.format(temp);
    }

    public String getDateFormatSent(String date) {
        Date temp = null;
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls
            // forward instead of failing, and the result comes back zero-padded in the same
            // pattern.
            temp = formatSend.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatSend.format(temp);
    }

    public String getDateFormatShow(Date date) {
        if(Configs.THEME_STATUS.equals("th")) {
            formatShow = new SimpleDateFormat("dd MMM yyyy",new Locale("th","TH"));
        }else{
            formatShow = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        }
        return formatShow.format(date);
    }

    public String getDateFormatSent(Date date) {
        return formatSend.format(date);
    }

    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

    /**
     * Year of the device's current time in its default time zone, as plain decimal digits.
     */
    public String getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return String.valueOf(calendar.get(Calendar.YEAR));
    }


    /**
     * Each of these helpers expects "yyyy-MM-dd HH:mm:ss" input; other input ends in a null date
     * being formatted.
     */
    public String getDateForrmatTime(String date) {
        Date temp = null;
        try {
            temp = formatWithTime.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatTime.format(temp);
    }

    /**
     * Returns the two-digit day of month, for example "05" for the fifth.
     */
    public String getDateForrmatDay(String date) {
        Date temp = null;
        try {
            temp = formatWithTime.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatDay.format(temp);
    }

    /**
     * Gives an abbreviated English month and year joined by a hyphen, since this format is fixed
     * to the US locale.
     */
    public String getDateFormatMonthYear(String date) {
        Date temp = null;
        try {
            temp = formatWithTime.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatMonthYear.format(temp);
    }

}
