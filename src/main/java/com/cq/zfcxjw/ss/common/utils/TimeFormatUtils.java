package com.cq.zfcxjw.ss.common.utils;

import android.content.Context;
import android.content.res.Resources;

import com.cq.zfcxjw.ss.common.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式帮助类
 */

public class TimeFormatUtils {
    /**
     * Formats and calendars here are static and shared by all callers. buildTimeString and
     * buildDifferenceTime lock on the singleton; the static helpers take no lock.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    // 刚刚时间
    private static String justNowText; //刚刚
    // 分钟时间
    private static String minuteText; //分钟前
    // 小时时间
    private static String hourText; //小时前
    // 天时间
    private static String dayText; //天前
    // 月时间
    private static String monthText; //月前
    // 年时间
    private static String yearText; //年前
    // 昨天
    private static String yesterdayText; //昨天
    // 前天
    private static String dayBeforeYesterdayText; //前天
    // 今天
    private static String todayText; //今天

    public final static SimpleDateFormat DATE_FORMAT_DATE_HOUR = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);//时分秒
    public final static SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA); //年月日
    public final static SimpleDateFormat DATE_FORMAT_DATE_POINT = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA); //年月日
    public final static SimpleDateFormat DATE_FORMAT_DATE_CHINA = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA); //年月日（中文）
    public final static SimpleDateFormat DATE_FORMAT_CHINA_HOUR = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA); //年月日（时分）
    public final static SimpleDateFormat DATE_FORMAT_HOUR = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA); //年月日时分
    public final static SimpleDateFormat DATE_FORMAT_HOUR_SLANTING = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA); //年月日时分
    public final static SimpleDateFormat DATE_FORMAT_MONTH_CHINA = new SimpleDateFormat("MM月dd日", Locale.CHINA); //月日

    private static final SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
    private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private static SimpleDateFormat monthDayHourFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private static SimpleDateFormat yearDayHourFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * Reused by buildTimeString on every call and only touched inside that synchronized method.
     */
    private static Calendar targetCalendar = Calendar.getInstance(Locale.CHINA); //时间
    private static Calendar nowCalendar = Calendar.getInstance(Locale.CHINA); //当前时间

    private static TimeFormatUtils instance;

    /**
     * Loads the localized phrases into static fields. They stay null until the first getInstance
     * call, and buildTimeString returns them as they are.
     */
    private TimeFormatUtils(Context context) {
        Resources res = context.getResources();
        // 刚刚
        justNowText = res.getString(R.string.common_just_now); //刚刚
        // 分钟前
        minuteText = res.getString(R.string.common_min); //分
        // 小时前
        hourText = res.getString(R.string.common_hour); //小时
        // 天前
        dayText = res.getString(R.string.common_day); //天
        // 月前
        monthText = res.getString(R.string.common_month); //月
        // 年前
        yearText = res.getString(R.string.common_year); //年
        // 昨天
        yesterdayText = res.getString(R.string.common_yesterday); //昨天
        // （前天）
        dayBeforeYesterdayText = res.getString(R.string.common_the_day_before_yesterday); //前天
        // 今天
        todayText = res.getString(R.string.common_today); //今天
    }

    /**
     * 判断一个Calendar是否和bar在同一年中
     *
     * @param compare
     * @param bar
     * @return 如果在同一年中, 则返回true, 否则返回false
     */
    private boolean isSameYear(Calendar compare, Calendar bar) {
        return compare.get(Calendar.YEAR) == bar.get(Calendar.YEAR);
    }

    /**
     * <pre>
     * 判断bar距离compare是否整整两个公历日
     * --比如前天
     * </pre>
     *
     * @param compare
     * @param bar
     * @return 如果是, 则返回true, 否则返回false
     */
    private boolean isDayBeforeYesterday(Calendar compare, Calendar bar) {
        return isDaysLater(compare, bar, 2);
    }

    /**
     * 判断bar距离compare是否整整一个公历日
     * --比如昨天
     *
     * @param compare
     * @param bar
     * @return 如果是, 则返回true, 否则返回false
     */
    private boolean isYesterday(Calendar compare, Calendar bar) {
        return isDaysLater(compare, bar, 1);
    }

    /**
     * True when bar's day, the given number of days on, is compare's day, across a year's end too.
     */
    private static boolean isDaysLater(Calendar compare, Calendar bar, int days) {
        Calendar day = (Calendar) bar.clone();
        day.add(Calendar.DAY_OF_YEAR, days);
        return isSameDay(compare, day);
    }

    /**
     * <pre>
     * 比较两个时间的公历日
     * startCalendar = 当前 2013.05.22 0:00
     * endCalendar = 2013.05.22 10:00
     * 返回 0
     *
     * startCalendar = 当前 2013.05.22 10:00
     * endCalendar = 2013.05.23 10:00
     * 返回 -1
     *
     * startCalendar = 当前 2013.05.22 10:00
     * endCalendar = 2013.05.23 1:00
     * 返回 -1
     *
     * startCalendar = 当前 2013.05.30 10:00
     * endCalendar = 2013.05.29 1:00
     * 返回 1
     * </pre>
     *
     * @param start 开始时间
     * @param end   结束时间
     * @return -1表示开始日期早于结束日期, 0表示开始时间和结束时间在同一天, 1表示开始日期晚于结束日期
     */
    public static int compareToDay(Calendar start, Calendar end) {
        if (start == null || end == null) {
            throw new IllegalArgumentException("start or end Calendar can not be null!");
        }
        // Fields are compared from year down to day; the first field that differs decides.
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);

        if (startYear != endYear) {
            return startYear < endYear ? -1 : 1;
        }

        int startMonth = start.get(Calendar.MONTH);
        int endMonth = end.get(Calendar.MONTH);

        if (startMonth != endMonth) {
            return startMonth < endMonth ? -1 : 1;
        }

        int startDay = start.get(Calendar.DAY_OF_MONTH);
        int endDay = end.get(Calendar.DAY_OF_MONTH);

        if (startDay != endDay) {
            return startDay < endDay ? -1 : 1;
        }
        // All three fields equal means the same day.
        return 0;
    }


    /**
     * 判断两个Calendar是否是同一天
     *
     * @param c1 Calendar1
     * @param c2 Calendar2
     * @return 如果是同一天, 则返回true, 否则返回false
     */
    public static boolean isSameDay(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 获取单例
     *
     * @param context
     * @return
     */
    public static TimeFormatUtils getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an Activity.
            instance = new TimeFormatUtils(context.getApplicationContext());
        }
        return instance;
    }

    public static String getTime(long time, SimpleDateFormat format) {
        Date date = new Date(time);
        return format.format(date);
    }

    public static String getTime(long time) {
        return getTime(time, dateTimeFormat);
    }

    /**
     * <p>Description: 获取零点时间</p>
     *
     * @param time
     * @return 零点时间戳
     */
    public static long getZeroTime(Calendar time) {
        // Null returns 0 instead of throwing.
        if (time == null) {
            return 0;
        } else {
            // Midnight is taken in the default time zone, whatever zone the input uses. For
            // example, 2013.05.22 10:30 gives the millis of 2013.05.22 00:00:00.000.
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.set(time.get(Calendar.YEAR),
                    time.get(Calendar.MONTH),
                    time.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0);
            // set(y, M, d, h, m, s) keeps the current time's milliseconds from getInstance.
            // Without this line the result can be up to 999 ms too late.
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTimeInMillis();
        }
    }

    /**
     * parseTimeToString:毫秒转时、分、秒
     *
     * @param millisecond
     * @return String
     */
    public static String parseTimeToString(long millisecond) {
        // Negative durations print as 00:00:00.
        millisecond = millisecond > 0 ? millisecond : 0;
        // GMT+0 makes the formatter print the duration itself, not a local clock time, e.g.
        // 3723000 ms gives 01:02:03; the hours are counted whole, so 25 h gives 25:00:00. The zone
        // stays set on this public formatter for every later caller.
        DATE_FORMAT_DATE_HOUR.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        Date date = new Date();
        date.setTime(millisecond);
        return String.format(Locale.CHINA, "%02d", millisecond / 3600000) + DATE_FORMAT_DATE_HOUR.format(date).substring(2);
    }

    /**
     * <pre>
     * 返回剩余时间数组,为了布局动画需要都是两位数
     * 数组为[天数十位, 天数个位, 小时十位, 小时个位], 天数超过99按99计
     * </pre>
     *
     * @param targetTime 目标时间毫秒值
     * @return 天数和小时数的各位数字
     */
    public int[] buildDifferenceTime(long targetTime) {
        // For example, a target 3 days 5 hours ahead gives 277200 s, day 3 and hour 5, so the
        // result is [0, 3, 0, 5]. A target in the past gives [0, 0, 0, 0].
        synchronized (this) {
            int[] result = new int[4];
            Calendar now = Calendar.getInstance(Locale.CHINA);
            long nowMillisecond = now.getTimeInMillis();
            long r = targetTime - nowMillisecond;
            long difference = 0;
            if (0 < r) {
                difference = r;
            }

            // 秒数
            difference = difference / 1000;
            long day = difference / (60 * 60 * 24);
            if (0 == day) {
                result[0] = 0;
                result[1] = 0;
            } else if (0 < day && day < 10) {
                result[0] = 0;
                result[1] = (int) day;
            } else if (99 < day) {
                result[0] = 9;
                result[1] = 9;
            } else {
                result[0] = (int) (day / 10);
                result[1] = (int) (day % 10);
            }

            // The full day count is subtracted, not the capped one, so hour is always 0..23 and
            // fits two digits.
            difference -= day * 24 * 60 * 60;
            long hour = difference / (60 * 60);

            result[2] = (int) (hour / 10);
            result[3] = (int) (hour % 10);

            return result;
        }
    }

    /**
     * 根据时间戳拼装相隔时间的字符串
     *
     * @param timeStamp 时间戳
     * @return 相隔时间的字符串
     */
    public synchronized String buildTimeString(long timeStamp) {
        // 目标时间
        targetCalendar.setTimeInMillis(timeStamp);
        // This method is synchronized because targetCalendar, nowCalendar and the formats are
        // static fields rewritten on every call.
        timeStamp = targetCalendar.getTimeInMillis(); //时间
        long nowTimeStamp = System.currentTimeMillis();
        nowCalendar.setTimeInMillis(nowTimeStamp); //当前时间
        // Whole seconds elapsed. A future timestamp gives a negative value and so also takes the
        // justNowText branch.
        long second = (nowTimeStamp - timeStamp) / 1000;

        if (second < 60) {
            //小于一分钟
            return justNowText;
        }

        long minute = second / 60;
        // For example, 90 s ago gives minute 1, so the result is "1" followed by minuteText.
        if (minute < 60) {
            //小于一小时
            return String.valueOf(minute) + minuteText;
        }

        long hour = minute / 60;

        // A target under 24 hours old on the same calendar day shows todayText plus HH:mm. A
        // target from before midnight falls through to the yesterday checks.
        if (hour < 24 && isSameDay(nowCalendar, targetCalendar)) {
            //今天
            return todayText + " " + hourMinuteFormat.format(targetCalendar.getTime()); //时分
        }

        if (hour < 48 && isYesterday(nowCalendar, targetCalendar)) {
            //昨天
            return yesterdayText + " " + hourMinuteFormat.format(targetCalendar.getTime());
        }

        long day = hour / 24;
        if (day < 31) {
            if (isYesterday(nowCalendar, targetCalendar)) {
                //昨天
                return yesterdayText + " " + hourMinuteFormat.format(targetCalendar.getTime());
            }

            // Two calendar days back shows dayBeforeYesterdayText plus HH:mm. Other targets under
            // 31 days show MM-dd HH:mm.
            if (isDayBeforeYesterday(nowCalendar, targetCalendar)) {
                //前天
                return dayBeforeYesterdayText + " " + hourMinuteFormat.format(targetCalendar.getTime());
            }

            //小于一月,按月日时间
            return monthDayHourFormat.format(targetCalendar.getTime());
        }

        // Months count as 31-day blocks, e.g. 62 days gives month 2. Older or other-year targets
        // fall through to the full yyyy-MM-dd HH:mm format.
        long month = day / 31;
        if (month < 12 && isSameYear(nowCalendar, targetCalendar)) {
            //小于一年, 按月日时间
            return monthDayHourFormat.format(targetCalendar.getTime());
        }

        //按年月日时间
        return yearDayHourFormat.format(targetCalendar.getTime());
    }
}
