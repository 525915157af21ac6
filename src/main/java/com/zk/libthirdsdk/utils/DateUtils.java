/*
 * Static date helpers. They parse a yyyyMMdd string into epoch milliseconds, turn a time of day
 * into minutes since midnight, compare two dates by calendar day, and format a timestamp given in
 * either seconds or milliseconds. All of them use the device's default time zone.
 */
package com.zk.libthirdsdk.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    public static long getStringToTimeStamp(String stringTime) {
        // The string is parsed in the default time zone, so the result is local midnight of that
        // day. Empty input or a parse failure returns 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        if (TextUtils.isEmpty(stringTime)) return 0;
        try {
            return sdf.parse(stringTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static int checkDate(Date date) {
        Calendar calendar = Calendar.getInstance(); //如果不使用本地时间 需要加入TimeZone设置
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Minutes since local midnight; for example, 14:30 gives 14 * 60 + 30 = 870.
        int min2hour = hour * 60 + calendar.get(Calendar.MINUTE);
        System.out.println("TGA+checkDate......min:" + calendar.get(Calendar.MINUTE));
        System.out.println("TGA+checkDate......hour:" + calendar.get(Calendar.HOUR_OF_DAY));
        System.out.println("TGA+checkDate......min2hour:" + min2hour);
        return min2hour;
    }

    /**
     * 判断两个日期是否同一天
     *
     * @param date1 date1
     * @param date2 date2
     * @return true/false
     */
    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        // Fields are read in the default time zone, so the same pair of instants can give
        // different answers on devices in different zones.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取格式化时间
     *
     * @param format yyyy-MM-dd HH:mm:ss
     */
    public static String getFormatDate(long time, String format) {
        long mTime = 0;
        // The digit count decides the unit: a 10-digit value in seconds is multiplied by 1000,
        // while a 13-digit value in milliseconds is kept as is. abs makes a negative value count
        // its digits the same way.
        if (Long.toString(Math.abs(time)).length() < 11) {//少于11位视为秒级时间戳，需要*1000
            mTime = time * 1000;
        } else {
            mTime = time;
        }

        String mFormat = TextUtils.isEmpty(format) ? "yyyy-MM-dd HH:mm:ss" : format;
        SimpleDateFormat format1 = new SimpleDateFormat(mFormat);
        format1.setTimeZone(TimeZone.getDefault());
        String time1 = format1.format(mTime);
        return time1;
    }
}
