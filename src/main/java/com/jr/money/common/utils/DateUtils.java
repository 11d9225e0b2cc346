/*
 * Static date helpers: a leap-year test, days in a month, formatting the current time, a Chinese
 * relative-time label for a "yyyy-MM-dd HH:mm:ss" string, a time-of-day range check, and a
 * countdown to the next of four daily time points. getTimeAgo delegates to buildTimeAgo.
 * buildTimeAgo compares calendar fields from coarse to fine and uses formatCountAgo for month,
 * hour and minute counts. isInTimeRange and getNextSlotInfo both turn "HH:mm:ss" text into HHmmss
 * integers, so times of day compare as plain numbers.
 */
package com.jr.money.common.utils;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {
    private DateUtils() {
        throw new UnsupportedOperationException("u can't instance");
    }


    public static boolean isLeapYear(int year) {
        // Gregorian rule: a year divisible by 100 is leap only if it is also divisible by 400.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * 获取几天前/几月前/几年前的描述
     * @param ymdhms
     * @return
     */
    public static String getTimeAgo(String ymdhms) {
        return buildTimeAgo(ymdhms, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取某月某年的最大天数
     * @param year
     * @param month
     * @return
     */
    public static int getMaxDayOfMonth(int year, int month){
        int maxDay = 0;
        try {
            // Here month is 1-based, unlike Calendar.MONTH, so passing 2 means February and gives
            // 28 or 29. A parse failure leaves the result at 0.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            String temp = year + "-" + month;
            Date date = format.parse(temp);
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return maxDay;
    }

    public static String formatNow(String pattern) {
        // An invalid or null pattern makes the constructor throw; the exception is caught and ""
        // is returned.
        String format = "";
        try{
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            Date d = new Date();
            format = formatter.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * 返回当前时间戳
     * @return
     */
    public static String getTimestampNow() {
        Date date = new Date();
        Timestamp timestamp = new Timestamp(date.getTime());
        // Gives local time as yyyy-mm-dd hh:mm:ss followed by fractional seconds.
        return timestamp.toString();
    }

    private static String buildTimeAgo(String ymdhms, String pattern) {
        StringBuilder sb = new StringBuilder();
        // Null or empty input returns an empty string.
        if (TextUtils.isEmpty(ymdhms)) {
            return sb.toString();
        }

        // The current fields must be read before parsing, because this same Calendar is then set
        // to the parsed time and reused for the "before" fields.
        Calendar now = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());

        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int nowWeek = now.get(Calendar.WEEK_OF_YEAR); // 第几周
        int nowWeekOfMonth = now.get(Calendar.WEEK_OF_MONTH); // 某月的第几周
        int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int nowHourOfDay = now.get(Calendar.HOUR_OF_DAY);
        int nowMinute = now.get(Calendar.MINUTE);
        int nowSecond = now.get(Calendar.SECOND);

        try {
            // Unparseable input returns an empty string.
            Date date = formatter.parse(ymdhms);
            now.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return sb.toString();
        }

        int beforeYear = now.get(Calendar.YEAR);
        int beforeMonth = now.get(Calendar.MONTH);
        int beforeWeek = now.get(Calendar.WEEK_OF_YEAR);
        int beforeWeekOfMonth = now.get(Calendar.WEEK_OF_MONTH);
        int beforeDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int beforeHourOfDay = now.get(Calendar.HOUR_OF_DAY);
        int beforeMinute = now.get(Calendar.MINUTE);
        int beforeSecond = now.get(Calendar.SECOND);

        // Fields are compared coarse to fine, and the first one that differs decides the label;
        // finer fields are ignored. Offsets use Math.abs, so an input later than now gets the same
        // wording as a past one.
        if (nowYear != beforeYear) {
            int yearOff = Math.abs(nowYear - beforeYear);
            // A gap of 1 year gives "去年", 2 gives "前年", and N gives "N年前".
            if (yearOff == 1) {
                sb.append("去年");
            } else if (yearOff == 2) {
                sb.append("前年");
            } else {
                sb.append(yearOff + "年前");
            }
        } else if (beforeWeek != nowWeek) {
            int weekOff = Math.abs(nowWeek - beforeWeek);
            if (weekOff == 1) {
                sb.append("上周");
            } else if (weekOff == 2){
                sb.append("两周前");
            } else if (nowMonth != beforeMonth) {
                // 间隔超过两周且不在同一月则算几个月
                sb.append(formatCountAgo("个月", Math.abs(nowMonth - beforeMonth)));
            } else {
                // 同一月内按月内周数之差计算
                int weekOfMonthOff = nowWeekOfMonth - beforeWeekOfMonth;
                // Reached when the week-of-year gap is 3 or more within the same month. For
                // example, week-of-month 5 against 2 gives "3周前".
                if (weekOfMonthOff == 1) {
                    sb.append("上周");
                } else if (weekOfMonthOff == 2) {
                    sb.append("两周前");
                } else {
                    sb.append(weekOfMonthOff + "周前");
                }
            }
        } else if (beforeDayOfYear != nowDayOfYear) {
            // 首先判断相差天数再判断是否是前天和昨天,都不是则使用相差天数
            int dayOfYearOff = Math.abs(nowDayOfYear - beforeDayOfYear);
            // The dates share a year and a week here, so the gap is at most 6 days. "N天前"
            // therefore covers 3..6.
            if (dayOfYearOff == 1) {
                sb.append("昨天");
            } else if (dayOfYearOff == 2) {
                sb.append("前天");
            } else {
                sb.append(dayOfYearOff + "天前");
            }
        } else if (beforeHourOfDay != nowHourOfDay) {
            int hourOff = Math.abs(nowHourOfDay - beforeHourOfDay);
            // Only hour fields are compared. So 10:59 against 11:01 counts as one hour ("一小时前"),
            // and gaps of 12 hours or more print "今天".
            if (hourOff < 12) {
                sb.append(formatCountAgo("小时", hourOff));
            } else {
                sb.append("今天");
            }
        } else if (beforeMinute != nowMinute) {
            // Only minute fields are compared. For example, 10:04:59 against 10:05:00 gives
            // "一分钟前".
            int minuteOff = Math.abs(nowMinute - beforeMinute);
            sb.append(formatCountAgo("分钟", minuteOff));
        } else  {
            int secondOff = Math.abs(nowSecond - beforeSecond);
            // Within the same minute, up to 30 seconds prints "刚刚" and more prints "N秒前".
            if (secondOff <= 30) {
                sb.append("刚刚");
            } else {
                sb.append(secondOff + "秒前");
            }
        }
        return sb.toString();
    }

    /**
     * Counts 1 and 2 use the Chinese words 一 and 两; any other count uses digits. For example,
     * ("小时", 5) gives "5小时前".
     */
    private static String formatCountAgo(String name, int count){
        StringBuilder sb = new StringBuilder();
        if (count == 1) {
            sb.append("一" + name + "前");
        } else if (count == 2) {
            sb.append("两" + name + "前");
        } else {
            sb.append(count + name + "前");
        }
        return sb.toString();
    }

    /**
     * 检测某个时间是否在起始时间开始结束时间结尾的范围内
     * @param time
     * @param startDate
     * @param endDate
     * @return
     */
    public static boolean isInTimeRange(long time, String startDate, String endDate) {
        boolean result = false;
        // Only the time of day is used. Characters 11-13, 14-16 and 17-19 of the formatted time
        // hold HH, mm and ss, which are joined into an int; 09:05:30 becomes 90530.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String temptime = format.format(time);
        int tempTimeInt = Integer.parseInt(temptime.substring(11, 13) + temptime.substring(14, 16) + temptime.substring(17, 19));
        // startDate and endDate must be "HH:mm:ss"-style text of at least 8 characters, or parsing
        // throws. Both bounds are inclusive, and a range with start after end never matches.
        int tempstrDateStart = Integer.parseInt(startDate.substring(0, 2) + startDate.substring(3, 5) + startDate.substring(6, 8));
        int tempstrDateEnd = Integer.parseInt(endDate.substring(0, 2) + endDate.substring(3, 5) + endDate.substring(6, 8));
        if (tempTimeInt >= tempstrDateStart && tempTimeInt <= tempstrDateEnd) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }


    /**
     * 获取 距离下次机会的时间
     * @return
     */
    public static long[] getNextSlotInfo(long time, boolean isTingCQSSC, String start1, String end1, String start2, String end2) {
        // 两个值   第一个序列    第二个 时间
        long result[] = new long[2];
        // Parsing "HH:mm:ss" places every time on the same base day, so subtracting two parsed
        // values gives the gap between times of day in milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String temptime = format.format(time);
        // The checks below test the latest point first, and the first true one returns. That makes
        // the expected order start1, end1, start2, end2, with result[0] set to 4, 3, 2, 1 or 0.
        int tempTimeInt = Integer.parseInt(temptime.substring(0, 2) + temptime.substring(3, 5) + temptime.substring(6, 8));
        int tempstrDateStart1 = Integer.parseInt(start1.substring(0, 2) + start1.substring(3, 5) + start1.substring(6, 8));
        int tempstrDateEnd1 = Integer.parseInt(end1.substring(0, 2) + end1.substring(3, 5) + end1.substring(6, 8));
        int tempstrDateStart2 = Integer.parseInt(start2.substring(0, 2) + start2.substring(3, 5) + start2.substring(6, 8));
        int tempstrDateEnd2 = Integer.parseInt(end2.substring(0, 2) + end2.substring(3, 5) + end2.substring(6, 8));
        LogUtils.log("tempDate:" + tempTimeInt + "  tempstrDateEnd1:" + tempstrDateStart1 + "  tempstrDateEnd2:" +
        tempstrDateEnd1 + "  tempstrDateEnd3:" + tempstrDateStart2 + "  tempstrDateEnd4:" + tempstrDateEnd2);
            // 四个条件 对应四个时间 轮询，解析失败时继续检查下一个条件
        /* 全部截止 */
        if (tempTimeInt > tempstrDateEnd2) { // 四次都过了
            LogUtils.log("今天没有机会了");
            try{
                // For example, now 20:00 with end2 18:00 gives 12h - 2h - 30min = 9.5h, that is
                // 34,200,000 ms.
                result[0] = 4;
                // 12小时的毫秒数-当前时间 + 截止时间4的时间 - 30分钟
                result[1] = 12 * 3600000 - (format.parse(temptime).getTime()) + (format.parse(end2).getTime()) - 1000 * 60 * 30 ;
                return result;
            }catch (ParseException e) {
                e.printStackTrace();
            }
        }
        /* 第四次 */
        if (tempTimeInt > tempstrDateStart2) {  // 日期的秒值比截止时间3的秒值大
            LogUtils.log("返回距离第四次的时间");
            long createTime = 0;
            try{
                createTime = format.parse(end2).getTime() - (format.parse(temptime).getTime()) - 1000 * 60 * 30;
                // Each branch aims 30 minutes before its target. If now is already inside that
                // window the gap is negative, and the next point's gap is returned instead. For
                // example, now 13:00 with start2 14:00 returns index 2 and 1,800,000 ms.
                if(createTime >= 0){
                    result[0] = 3;
                    result[1] = createTime;
                    return result;
                }
                result[0] = 3;
                result[1] = 12*3600000 - (format.parse(temptime).getTime()) + (format.parse(end2).getTime()) - 1000 * 60 * 30;
                return result;
            }catch (ParseException e) {
                e.printStackTrace();
            }
        }
        /* 第三次 */
        if (tempTimeInt > tempstrDateEnd1) {
            LogUtils.log("返回距离第三次的时间");
            long createTime = 0;
            try{
                createTime = format.parse(start2).getTime() - (format.parse(temptime).getTime()) - 1000 * 60 * 30;
                if(createTime >= 0){
                    result[0] = 2;
                    result[1] = createTime;
                    return result;
                }
                result[0] = 2;
                result[1] = (format.parse(end2).getTime()) - (format.parse(temptime).getTime()) - 1000 * 60 * 30;
                return result;
            }catch (ParseException e) {
                e.printStackTrace();
            }
        }
        /* 第二次 */
        if (tempTimeInt > tempstrDateStart1) {
            LogUtils.log("返回距离第二次的时间");
            long createTime = 0;
            try{
                createTime = format.parse(end1).getTime() - (format.parse(temptime).getTime()) - 1000 * 60 * 30;
                if(createTime >= 0){
                    result[0] = 1;
                    result[1] = createTime;
                    return result;
                }
                result[0] = 1;
                result[1] = (format.parse(start2).getTime()) - (format.parse(temptime).getTime()) - 1000 * 60 * 30;
                return result;
            }catch (ParseException e) {
                e.printStackTrace();
            }
        }
        /* 第一次 */
        if (tempTimeInt < tempstrDateStart1) {
            LogUtils.log("返回距离第一次的时间");
            long createTime = 0;
            try{
                createTime = format.parse(start1).getTime() - (format.parse(temptime).getTime()) - 1000 * 60 * 30;
                if(createTime >= 0){
                    result[0] = 0;
                    result[1] = createTime;
                }else{
                    result[0] = 0;
                    result[1] = (format.parse(end1).getTime()) - (format.parse(temptime).getTime()) - 1000 * 60 * 30;
                }
            }catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
