package com.belsaren.bang.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Random;

public class NumberUtil {

    public static double cutToOneNumberAfterPoint(double p){
        // new BigDecimal(double) keeps the exact binary value, and the mode 4 is ROUND_HALF_UP.
        // For example, 2.25 gives 2.3, but 1.15 is stored just below 1.15 and gives 1.1.
        BigDecimal b = new BigDecimal(p);
        double f1 = b.setScale(1, 4).doubleValue();
        return f1;
    }

    public static String formatMoney(double p){
        if (p == 0){
            return "0.00";
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String formatResult = decimalFormat.format(p);
        return String.valueOf(formatResult);
    }

    public static double cutToTwoNumberAfterPoint(double p){
        BigDecimal b = new BigDecimal(p);
        double f1 = b.setScale(2, 4).doubleValue();
        return f1;
    }

    public static double cutToRequiredNumberAfterPoint(double p, int num){
        BigDecimal b = new BigDecimal(p);
        double f1 = b.setScale(num, 4).doubleValue();
        return f1;
    }

    public static int getRandInt(int min, int max) {
        Random random = new Random();
        // max must not be less than min, since nextInt throws otherwise. The result is uniform
        // over [min, max], both ends included.
        return random.nextInt(max - min + 1) + min;
    }

    public static boolean checkOccurByProbability(float probability){
        if(probability < 0){
            probability = 0;
        }
        if(probability > 1){
            probability = 1;
        }
        // Truncation loses fractions of a percent. For example, 0.999f becomes 99.
        int probabilityInt = (int) (probability * 100);
        int randomInt = getRandInt(0, 99);
        // The draw is one of 100 values, so the event fires in probabilityInt chances out of 100.
        if(randomInt < probabilityInt){
            return true;
        }
        return false;
    }

    public static Double doubleFromString(String str){
        try {
            // Null, empty or non-numeric input returns null instead of throwing, so callers must
            // check for null.
            Double dou = Double.valueOf(str);
            return  dou;
        }catch (Exception ex){
            return null;
        }
    }
}
