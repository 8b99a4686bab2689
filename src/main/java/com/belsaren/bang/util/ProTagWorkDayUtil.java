/*
 * Turns a comma-separated list of weekday numbers into a label: the five weekdays give 工作日, all
 * seven give 每天, and other lists give day names in input order.
 */
package com.belsaren.bang.util;

import android.text.TextUtils;

// 工作日以逗号分隔的数字表示：1-周一 ... 7-周日
public class ProTagWorkDayUtil {
    public static String getProTagWorkDay(String workDay){
        if(TextUtils.isEmpty(workDay)){
            return "";
        }
        String [] array = workDay.split(",");
        if(array == null) return "";

        String result = "";

        // The count is of tokens, while each digit is looked for anywhere in the string, so order
        // does not matter: "5,4,3,2,1" also gives 工作日.
        if((array.length == 5) && workDay.contains("1") && workDay.contains("2") && workDay.contains("3") && workDay.contains("4") && workDay.contains("5")){
            result = "工作日";
            return result;
        }

        if((array.length == 7) && workDay.contains("1") && workDay.contains("2") && workDay.contains("3") && workDay.contains("4")
                && workDay.contains("5") && workDay.contains("6") && workDay.contains("7")
        ){
            result = "每天";
            return result;
        }

        // Each recognised token adds its name plus a trailing space, so "1,3" gives "周一 周三 ";
        // tokens with spaces or other values are skipped.
        for (int i = 0; i < array.length;i++){
            if("1".equals(array[i])){
                result = result + "周一 ";
            }else if("2".equals(array[i])){
                result = result + "周二 ";
            }else if("3".equals(array[i])){
                result = result + "周三 ";
            }else if("4".equals(array[i])){
                result = result + "周四 ";
            }else if("5".equals(array[i])){
                result = result + "周五 ";
            }else if("6".equals(array[i])){
                result = result + "周六 ";
            }else if("7".equals(array[i])){
                result = result + "周日 ";
            }
        }

        return result;
    }
}
