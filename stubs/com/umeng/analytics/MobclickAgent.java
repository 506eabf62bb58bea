package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK (MobclickAgent): every call does nothing.
 * a/b/c(boolean) are the forms the app's code calls.
 */
public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void a(boolean flag) {
    }

    public static void b(boolean flag) {
    }

    public static void c(boolean flag) {
    }

    public static void onEvent(Context context, String event, Map<String, String> map) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
