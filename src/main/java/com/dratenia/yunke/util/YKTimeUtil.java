/*
 * Formats dates into display strings for lists and for online status. The online helpers measure
 * time against the server clock from HljTimeUtils with a 48-hour window, while getShowTime uses
 * the device clock. The day-based helpers compare Joda day-of-year values and treat a date as
 * recent only when it falls in the current year; other dates get the full date format.
 */
package com.dratenia.yunke.util;

import android.content.Context;

import com.dratenia.hljcommonlibrary.utils.HljTimeUtils;
import com.dratenia.yunke.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

public class YKTimeUtil {

    /**
     * Durations in milliseconds for 12, 24 and 48 hours. The int product fits, because 48 hours is
     * 172,800,000.
     */
    public static final long ONLINE_TIME_SHORT = 12 * 3600 * 1000;
    public static final long ONLINE_TIME_MIDDLE = 24 * 3600 * 1000;
    public static final long ONLINE_TIME_LONG = 48 * 3600 * 1000;

    private static final String TIME_FORMAT_DATE = "yyyy-MM-dd";
    private static final String TIME_FORMAT_TIME = "HH:mm";
    private static final String TIME_FORMAT_TIME_LONG = "yyyy-MM-dd HH:mm";
    private static final String TIME_FORMAT_TIME_LONG_CN = "yyyy年MM月dd日 HH:mm";

    /**
     * Shows how much of the 48-hour online window is left since lastActiveAt, as zero-padded hours
     * and minutes, or the offline label once the window has run out. Example: activity 45.5 hours
     * ago leaves 150 minutes, giving hour 2 and minute 30, so 02时30分. With 50 minutes left, the
     * result is 50分.
     */
    public static String formatOnlineTime(Date lastActiveAt) {

        if (lastActiveAt == null) {
            return "离线";
        }
        long delTime = HljTimeUtils.getServerCurrentTimeMillis() - lastActiveAt.getTime();
        // A lastActiveAt ahead of the server clock is treated as zero elapsed time, which gives
        // the full 48 hours.
        if (delTime < 0) {
            delTime = 0;
        }
        // 剩余在线时间（毫秒）
        long countDownTime = ONLINE_TIME_LONG - delTime;
        if (countDownTime < 0) {
            return "离线";
        }

        // Integer division truncates, so 59 seconds left shows as 00分.
        long minutes = countDownTime / 1000 / 60;
        long hour = minutes / 60;
        if (minutes < 60) {
            if (minutes < 10) {
                return String.valueOf("0" + minutes + "分");
            } else {
                return String.valueOf(minutes + "分");
            }
        } else {
            if (minutes < 0) {
                return String.valueOf("小于1分钟");
            } else {
                minutes -= hour * 60;
                String minutesString = null;
                if (minutes < 10) {
                    minutesString = String.valueOf("0" + minutes);
                } else {
                    minutesString = String.valueOf(minutes);
                }
                String hourString = null;
                if (hour < 10) {
                    hourString = String.valueOf("0" + hour);
                } else {
                    hourString = String.valueOf(hour);
                }

                return String.valueOf(
                        hourString + "时") + String.valueOf(minutesString + "分");
            }
        }
    }

    /**
     * 将Date按照yyyy-MM-dd格式化成String
     *
     * @param date
     * @return
     */
    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        // A new formatter is created on each call, because SimpleDateFormat is not thread-safe and
        // these methods are static.
        SimpleDateFormat dateFormater = new SimpleDateFormat(TIME_FORMAT_DATE);
        return dateFormater.format(date);
    }

    /**
     * 将Date按照yyyy-MM-dd HH:mm格式化成String
     *
     * @param date
     * @return
     */
    public static String formatTimeLong(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat dateFormater = new SimpleDateFormat(TIME_FORMAT_TIME_LONG);
        return dateFormater.format(date);
    }

    /**
     * 预约列表的日期显示
     * 今天 --- HH:mm
     * 昨天 --- 昨天 HH:mm
     * 其他--- yyyy-MM-dd HH:mm
     *
     * @param context
     * @param date
     * @return
     */
    public static String showSubscribeDate(Context context, Date date) {

        if (date == null) {
            return "";
        }
        DateTime nowTime = new DateTime();
        DateTime dateTime = new DateTime(date);

        // The day-of-year difference is meaningful only when both dates are in the same year,
        // which the next check enforces. Across a year boundary, the full date and time are used.
        int distance = nowTime.dayOfYear()
                .get() - dateTime.dayOfYear()
                .get();
        // A distance of 1 means yesterday and 0 means today. Example: a date from two days ago
        // falls through to the full format.
        if (distance < 2 && nowTime.year()
                .equals(dateTime.year())) {
            if (distance >= 1) {
                return "昨天 " + dateTime.toString("HH:mm");
            } else {
                return dateTime.toString("HH:mm");
            }
        } else {
            return dateTime.toString("yyyy-MM-dd HH:mm");
        }
    }

    /**
     * Returns true within 48 hours of the server time, inclusive of the limit; a date in the
     * future also counts as online.
     */
    public static boolean isOnline(Date date) {
        if (date == null) {
            return false;
        }
        long lastActiveTime = date.getTime();
        long delTime = HljTimeUtils.getServerCurrentTimeMillis() - lastActiveTime;
        return delTime <= ONLINE_TIME_LONG;
    }

    /**
     * Relative time against the device clock: under 1 minute gives the just-now label, then
     * minutes, then hours below 24, then days up to 5, and otherwise the full date. Example: 130
     * minutes ago gives hours = 2, and 6 days ago gives the date.
     */
    public static String getShowTime(Context context, Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        long cur_time = Calendar.getInstance()
                .getTimeInMillis();
        long time = date.getTime();

        long minutes = (cur_time - time) / 1000 / 60;

        if (minutes < 60) {
            return minutes < 1 ? "刚刚" : context.getResources()
                    .getString(R.string.label_last_min___cm, minutes);
        } else {
            long hours = minutes / 60;

            if (hours < 24) {
                return context.getResources()
                        .getString(R.string.label_last_hour___cm, hours);
            } else {
                long days = hours / 24;
                return days <= 5 ? context.getResources()
                        .getString(R.string.label_last_day___cm, days) : dateFormater.format(date);
            }
        }
    }

    public static String lastMessageTime(Date date) {
        if (date == null) {
            return "";
        }
        DateTime nowTime = new DateTime();
        DateTime dateTime = new DateTime(date);
        // For the same year and fewer than 7 days back, today shows the time, yesterday shows a
        // label, and other days show the date. A future date in the same year also falls to the
        // date.
        if (nowTime.year()
                .equals(dateTime.year()) && nowTime.dayOfYear()
                .get() - dateTime.dayOfYear()
                .get() < 7) {
            switch (nowTime.dayOfYear()
                    .get() - dateTime.dayOfYear()
                    .get()) {
                case 0:
                    return dateTime.toString("HH:mm");
                case 1:
                    return "昨天";
                default:
                    return dateTime.toString("yyyy-MM-dd");
            }
        } else {
            return dateTime.toString("yyyy-MM-dd");
        }
    }

    /**
     * Uses the same branching as lastMessageTime, but adds the time to the yesterday label and to
     * dates.
     */
    public static String chatListTime(Date date) {
        if (date == null) {
            return "";
        }
        DateTime nowTime = new DateTime();
        DateTime dateTime = new DateTime(date);
        if (nowTime.year()
                .equals(dateTime.year()) && nowTime.dayOfYear()
                .get() - dateTime.dayOfYear()
                .get() < 7) {
            switch (nowTime.dayOfYear()
                    .get() - dateTime.dayOfYear()
                    .get()) {
                case 0:
                    return dateTime.toString("HH:mm");
                case 1:
                    return "昨天 " + dateTime.toString("HH:mm");
                default:
                    return dateTime.toString("yyyy-MM-dd") + " " + dateTime.toString("HH:mm");
            }
        } else {
            return dateTime.toString("yyyy-MM-dd") + " " + dateTime.toString("HH:mm");
        }
    }

    public static String getDefaultDate(long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }
}
