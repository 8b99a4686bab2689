/*
 * Converts between timestamps, Date objects and display strings for elapsed-time, relative-day and
 * age labels. Units differ by method: getCurrentTimeStemp, getLikeTime and both stampToDate
 * overloads use seconds, while getAge, showDate's Date and dateToStamp use milliseconds. Every
 * formatter is a fresh SimpleDateFormat in the default locale and time zone.
 */
package com.belsaren.bang.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTransferUtil {
    /**
     * @return 当前时间戳
     */
    public static long getCurrentTimeStemp(){
        long currentTime = System.currentTimeMillis();
        LogUtil.d("产生时间戳===>>"+currentTime);
        // Integer division drops the milliseconds, giving whole seconds.
        return currentTime/1000;
    }

    public static String getCurrentTimeStr(){
        String str = format(new Date(),"yyyy-MM-dd HH:mm:ss");
        return str;
    }

    public static Integer getAge(Long date){
        Date birthDate = new Date(date);
        // The birth date is split into year, month and day by formatting it in the default time
        // zone and parsing the parts back.
        String timeStr = new SimpleDateFormat("yyyy-MM-dd").format(birthDate);
        LogUtil.d("timeStr===>>"+timeStr);
        String []timeArr = timeStr.split("-");
        Integer year = Integer.valueOf(timeArr[0]);
        Integer month = Integer.valueOf(timeArr[1]);
        Integer day = Integer.valueOf(timeArr[2]);

        // Calendar months are zero-based
        Calendar bornDate = new GregorianCalendar(year, month - 1, day);
        Calendar today = Calendar.getInstance();
        int daysOfBorn = bornDate.get(Calendar.DAY_OF_MONTH);
        int daysOfToday = today.get(Calendar.DAY_OF_MONTH);
        int monthOfBorn = bornDate.get(Calendar.MONTH);
        int monthOfToday = today.get(Calendar.MONTH);
        int yearOfBorn = bornDate.get(Calendar.YEAR);
        int yearOfToday = today.get(Calendar.YEAR);
        // When today's day of month is earlier than the birth day, the current month is not
        // complete, so a month is borrowed. Likewise, a month before the birth month borrows a
        // year.
        if (daysOfToday < daysOfBorn) {
            monthOfToday -= 1;
            today.add(Calendar.MONTH, -1);
            daysOfToday += today.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (monthOfToday < monthOfBorn) {
            int months = 12 + monthOfToday;
            months = months % 12;
            yearOfToday -= 1;
        }

        // The result is completed years plus one. For someone born in year Y, a day in year Y+24
        // before the birthday gives 24, and a day after it gives 25.
        return yearOfToday - yearOfBorn+1;
    }

    public static String format(Date date,String pattern ) {

        SimpleDateFormat dateformat2 = new SimpleDateFormat(pattern);
        return dateformat2.format(date);
    }
    public static String showDate(Date date,String pattern) {
        // The substrings assume the pattern puts year, month, day, hour and minute at fixed
        // offsets, as in yyyy-MM-dd HH:mm; other patterns read the wrong fields or throw.
        String strDate=format(date,pattern);
        Long Y = Long.parseLong(strDate.substring(0,4));
        int M = Integer.parseInt(strDate.substring(5,7));
        int D = Integer.parseInt(strDate.substring(8,10));
        String H = strDate.substring(11,13);
        String m = strDate.substring(14,16);

        long mm=date.getTime();
        long mm2= System.currentTimeMillis();
        String strDate2=format(new Date(mm2),pattern);
        // D2 is today's day of month. A date three hours ago that fell before midnight has D !=
        // D2, so it shows 昨天 with its hour and minute instead of 3小时 前. Twenty minutes ago gives
        // 20分 前, and nine minutes ago gives 刚刚.
        int D2 = Integer.parseInt(strDate2.substring(8,10));

        // Nested by elapsed time: full days, then hours, then minutes, then seconds. One full day
        // shows 昨天 or 前天 by calendar day; under 15 minutes shows 刚刚.
        return (mm2-mm)/86400000 > 0?
                ((mm2-mm)/86400000) > 0 && ((mm2-mm)/86400000) < 2 ? (isYesterday(date, mm2) ? "昨天" : "前天")+H + "点"+m+"分":
                Y%100 + "年"+ M +"月 " + D + "日"
                        +H + "点"+m+"分":
                (mm2-mm)/3600000 > 0?
                        D != D2 ?
                                "昨天"+H + "点"+m+"分":
                                (mm2-mm)/3600000-(mm2-mm)/86400000*24+"小时 前":
                        (mm2-mm)/60000 > 0?
                                (mm2-mm)/60000 > 0 && (mm2-mm)/60000 < 15 ? "刚刚" : (mm2-mm)/60000-(mm2-mm)/3600000*60+"分 前":
                                ((mm2-mm)/1000)-(mm2-mm)/60000*60+"秒 前";
    }

    private static boolean isYesterday(Date date, long now) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        cal.add(Calendar.DATE, -1);
        // Compares calendar days as yyyyMMdd strings, so any time on the day before now counts,
        // whatever the elapsed hours.
        return format(date, "yyyyMMdd").equals(format(cal.getTime(), "yyyyMMdd"));
    }

    /**
     * Takes seconds. cal2 becomes today with hour and minute zeroed, while seconds and
     * milliseconds keep their current values; each comparison below moves it back one day.
     */
    public static String getLikeTime(long timestamp){
        Date d = new Date(timestamp * 1000);
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);

        Date date = new Date();
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date);
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        // Compares with the current year before cal2 is moved back.
        boolean thisYear = (cal.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
        if(cal.after(cal2)){//今天
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return format.format(d);
        }else{
            cal2.add(Calendar.DATE,-1);
            if(cal.after(cal2)){//昨天
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                return "昨天 "+format.format(d);
            }else{
                cal2.add(Calendar.DATE,-1);
                if(cal.after(cal2)){//前天
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    return "前天 "+format.format(d);
                }else{
                    if(thisYear){
                        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
                        return format.format(d);
                    }else{
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        return format.format(d);
                    }
                }
            }
        }
    }

    public static long dateToStamp(String s, String format) {
        long ts = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            // A string that does not match the pattern ends in the catch and returns 0. The result
            // is in milliseconds, while stampToDate expects seconds.
            Date date = simpleDateFormat.parse(s);
            ts = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    public static String stampToDate(String s, String format) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // A non-numeric string throws NumberFormatException, which is not caught here.
        long lt = new Long(s);
        Date date = new Date(lt * 1000);
        res = simpleDateFormat.format(date);
        return res;
    }

    public static String stampToDate(long s, String format) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        long lt = s;
        Date date = new Date(lt * 1000);
        res = simpleDateFormat.format(date);
        return res;
    }
}
