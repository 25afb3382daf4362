package com.valrevan.ebao.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Server dates arrive as epoch milliseconds or as "yyyy", "yyyyMM", "yyyyMMdd", "yyyy-MM",
 * "yyyy-MM-dd" (optionally with a time).
 */
public class DateUtils {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MM", "yyyyMMdd", "yyyyMM", "yyyy"};

    /**
     * @return the date, or null when the text is empty or in none of the forms
     */
    public static Date format(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String s = date.trim();
        if (s.matches("-?\\d{9,}")) {
            return new Date(Long.parseLong(s));
        }
        for (String p : PATTERNS) {
            if (p.replaceAll("[^yMdHms]", "").length() == s.replaceAll("\\D", "").length()
                    && (s.indexOf('-') >= 0) == (p.indexOf('-') >= 0)) {
                try {
                    SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
                    f.setLenient(false);
                    return f.parse(s);
                } catch (ParseException e) {
                    // try the next form
                }
            }
        }
        return null;
    }

    /**
     * For display: "yyyy-MM-dd".
     */
    public static String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * @return the date in the pattern; "" for an empty date, the text itself when it can't be read
     */
    public static String formatDate(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        Date d = format(date);
        return d == null ? date : new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    public static String formatToYear(String date) {
        return formatDate(date, "yyyy");
    }

    /**
     * For display: "yyyy-MM-dd", "--" when empty.
     */
    public static String formatToString(String date) {
        return TextUtils.isEmpty(date) ? "--" : formatDate(date, "yyyy-MM-dd");
    }

    /**
     * For display: "yyyy-MM-dd", "" when empty.
     */
    public static String formatToEmptyString(String date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    /**
     * For requests: "yyyyMMdd".
     */
    public static String formatToYMD(String date) {
        return formatDate(date, "yyyyMMdd");
    }

    public static String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }
}
