/*
 * Reads a device score and turns it into a reload interval. readScore first tries a score string
 * stored in SharedPrefsUtil's preferences. If the key is absent, the text from readScoreText
 * equals a decoded value, or parsing fails, it builds a class named by StringDecoder through
 * reflection with the Context and calls a one-String method for the score. getCheckInterval puts
 * that score in one of three buckets, and getDefaultInterval returns a fixed interval.
 */
package com.cc.clean.etso.cache.comm.util;

import android.content.Context;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.man.SonicApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class DeviceScoreUtil {

    public static double readScore(Context context) {
        double score = 0;

        // Both conditions must hold before the stored text is parsed; readScoreText already turns
        // a value of the wrong type into a decoded string.
        if (SharedPrefsUtil.getSharedPrefs(context).contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").equals(readScoreText(context))) {
            try {
                score = Double.parseDouble(SharedPrefsUtil.getSharedPrefs(context).getString(StringDecoder.decode(""), StringDecoder.decode("")));
            } catch (Exception ex) {
                // A stored value that does not parse is removed with commit. Later calls then find
                // the key absent and take the reflective path directly.
                SharedPrefsUtil.getSharedPrefs(context).edit().remove(StringDecoder.decode("")).commit();

                Object tmpObj = null;
                StringDecoder.decode("");

                Class<?> tmpCls = null;
                try {
                    tmpCls = Class.forName(StringDecoder.decode(""));
                    Constructor<?> ctor = tmpCls.getConstructor(Context.class);
                    tmpObj = ctor.newInstance(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Method method = null;
                try {
                    method = Class.forName(StringDecoder.decode("")).getMethod(StringDecoder.decode(""), String.class);
                    // The cast to Double and its unboxing are inside the try, so a lookup failure,
                    // an invoke failure or a null result all leave score at 0.
                    score = (Double) method.invoke(tmpObj, StringDecoder.decode(""));
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
            }
        }
        else {
            // Same reflective lookup as in the catch branch, used when nothing usable is stored.
            Object tmpObj = null;
            StringDecoder.decode("");

            Class<?> tmpCls = null;
            try {
                tmpCls = Class.forName(StringDecoder.decode(""));
                Constructor<?> ctor = tmpCls.getConstructor(Context.class);
                tmpObj = ctor.newInstance(context);

            } catch (Exception e) {
                e.printStackTrace();
            }

            Method method = null;
            try {
                method = Class.forName(StringDecoder.decode("")).getMethod(StringDecoder.decode(""), String.class);
                score = (Double) method.invoke(tmpObj, StringDecoder.decode(""));
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }

        return score;
    }

    private static String readScoreText(Context context) {
        try {
            return SharedPrefsUtil.getSharedPrefs(context).getString(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (ClassCastException e) {
            return StringDecoder.decode("");
        }
    }

    /**
     * 加载间隔
     * @param application
     * @return
     */
    public static long getCheckInterval(SonicApplication application) {
        double score = DeviceScoreUtil.readScore(application);
        long interval;

        // Worked values: score 2000 gives 93600000 / 100 = 936000; score 4000 gives 1296000; 4500
        // or more gives 2160000. A failed read returns 0 and falls in the first bucket.
        if (score < 3000.0) {
            interval = 93600000L;
        } else if (score < 4500.0) {
            interval = 129600000L;
        } else {
            interval = 216000000L;
        }

        // The division applies to all three buckets, so the result is always a hundredth of the
        // chosen constant.
        interval = interval / 100;
        return interval;
    }

    /**
     * 默认加载间隔
     * @param isTest
     * @return
     */
    public static long getDefaultInterval(boolean isTest) {
        // isTest gives 9000000 / 100 = 90000; otherwise 14400000 / 100 = 144000.
        long interval = isTest ? 9000000 : 14400000;
        interval = interval / 100;
        return interval;
    }
}
