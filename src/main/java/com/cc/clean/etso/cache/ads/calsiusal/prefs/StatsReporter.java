/*
 * Builds custom analytics events and sends them to Umeng through MobclickAgent.onEvent. Numeric
 * event, source and type ids are turned into names by three switch lookups. The names are joined
 * with decoded separators to form the event id. Each event carries a map of attributes that always
 * includes a location from LocationInfoBean. init must run first, as AdSdkInitializer.initialize
 * does, because every report reads the static context and locationInfo.
 */
package com.cc.clean.etso.cache.ads.calsiusal.prefs;

import android.content.Context;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.poasklwal.bean.LocationInfoBean;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Helper class for recording custom events which are reported to Umeng.
 */
public class StatsReporter {
    private static final String TAG = StatsReporter.class.getSimpleName();

    /**
     * Set only by init; until then every report method throws NullPointerException when it calls
     * getLocation.
     */
    private static LocationInfoBean locationInfo;
    public static Context context;

    /**
     * Calling init again replaces both the context and the location source for all later reports.
     */
    public static void init(Context context) {
        StatsReporter.context = context;
        locationInfo = new LocationInfoBean(context);
    }

    /**
     * The message itself is the Umeng event id, and its only attribute is the current location.
     */
    public static void reportMessage(String msg) {
        Logger.error(TAG, msg);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(context, msg, map);
    }

    /**
     * Builds the message as event name, source name and type name joined by separators, then sends
     * it through reportMessage.
     */
    public static void reportEvent(int eventId, int sourceId, int typeId) {
        StatsReporter.reportMessage(getEventName(eventId) + StringDecoder.decode("")
                + getSourceName(sourceId) + StringDecoder.decode("")
                + getTypeName(typeId) + StringDecoder.decode("") + StringDecoder.decode(""));
    }

    /**
     * Same as reportMessage, but the map also carries val under its own key.
     */
    public static void reportMessageWithValue(String msg, String val) {
        Logger.error(TAG, msg + StringDecoder.decode("") + val);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), val);
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(context, msg, map);
    }

    public static void reportEventWithValue(int eventId, int sourceId, int typeId, String val) {
        StatsReporter.reportMessageWithValue(getEventName(eventId) + StringDecoder.decode("")
                + getSourceName(sourceId) + StringDecoder.decode("")
                + getTypeName(typeId) + StringDecoder.decode("") + StringDecoder.decode(""), val);
    }

    /**
     * The flag entry is added only when flag is true, so its value is always "true"; a false flag
     * sends just the location.
     */
    public static void reportMessageWithFlag(String msg, boolean flag) {
        Logger.error(TAG, msg + StringDecoder.decode("") + flag);

        HashMap map = new HashMap();
        if (flag) {
            map.put(StringDecoder.decode(""), "" + flag);
        }
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(context, msg, map);
    }

    /**
     * Any nonzero shownTime counts as true, so shownTime 0 sends no flag and 1500 sends "true".
     */
    public static void reportEventWithFlag(int eventId, int sourceId, int typeId, long shownTime) {
        StatsReporter.reportMessageWithFlag(getEventName(eventId) + StringDecoder.decode("")
                + getSourceName(sourceId) + StringDecoder.decode("")
                + getTypeName(typeId) + StringDecoder.decode("") + StringDecoder.decode(""), shownTime != 0);
    }

    /**
     * Maps a source id to its name; ids not listed, such as 4 or 10, fall to the default name.
     */
    public static String getSourceName(int source) {
        String sourceName;
        switch (source) {
            case 0:
                sourceName = StringDecoder.decode("");
                break;
            case 1:
                sourceName = StringDecoder.decode("");
                break;
            case 2:
                sourceName = StringDecoder.decode("");
                break;
            case 3:
                sourceName = StringDecoder.decode("");
                break;
            case 8:
                sourceName = StringDecoder.decode("");
                break;
            case 9:
                sourceName = StringDecoder.decode("");
                break;
            case 11:
                sourceName = StringDecoder.decode("");
                break;
            case 12:
                sourceName = StringDecoder.decode("");
                break;
            case 13:
                sourceName = StringDecoder.decode("");
                break;
            case 14:
                sourceName = StringDecoder.decode("");
                break;
            default:
                sourceName = StringDecoder.decode("");
                break;
        }
        return sourceName;
    }

    /**
     * Maps a type id to its name; unlisted ids use the default.
     */
    public static String getTypeName(int type) {
        String typeName;
        switch (type) {
            case 1:
                typeName = StringDecoder.decode("");
                break;
            case 2:
                typeName = StringDecoder.decode("");
                break;
            case 3:
                typeName = StringDecoder.decode("");
                break;
            case 4:
                typeName = StringDecoder.decode("");
                break;
            case 7:
                // Type 7 uses a literal instead of going through decode, so it can never yield
                // null.
                typeName = "";
                break;
            default:
                typeName = StringDecoder.decode("");
                break;
        }
        return typeName;
    }

    /**
     * Maps an event id to its name; unlisted ids such as 2 or 13 use the default. The ad methods
     * also pass AdItem.getType() here, treating an item type as an event id.
     */
    public static String getEventName(int event) {
        String eventName;
        switch (event) {
            case 1:
                eventName = StringDecoder.decode("");
                break;
            case 3:
                eventName = StringDecoder.decode("");
                break;
            case 4:
                eventName = StringDecoder.decode("");
                break;
            case 6:
                eventName = StringDecoder.decode("");
                break;
            case 7:
                eventName = StringDecoder.decode("");
                break;
            case 8:
                eventName = StringDecoder.decode("");
                break;
            case 9:
                eventName = StringDecoder.decode("");
                break;
            case 10:
                eventName = StringDecoder.decode("");
                break;
            case 11:
                eventName = StringDecoder.decode("");
                break;
            case 12:
                eventName = StringDecoder.decode("");
                break;
            case 14:
                eventName = StringDecoder.decode("");
                break;
            case 20:
                eventName = StringDecoder.decode("");
                break;
            case 21:
                eventName = StringDecoder.decode("");
                break;
            case 22:
                eventName = StringDecoder.decode("");
                break;
            case 23:
                eventName = StringDecoder.decode("");
                break;
            case 24:
                eventName = StringDecoder.decode("");
                break;
            case 25:
                eventName = StringDecoder.decode("");
                break;
            case 26:
                eventName = StringDecoder.decode("");
                break;
            case 27:
                eventName = StringDecoder.decode("");
                break;
            case 28:
                eventName = StringDecoder.decode("");
                break;
            case 29:
                eventName = StringDecoder.decode("");
                break;
            case 30:
                eventName = StringDecoder.decode("");
                break;
            case 31:
                eventName = StringDecoder.decode("");
                break;
            case 32:
                eventName = StringDecoder.decode("");
                break;
            case 46:
                eventName = StringDecoder.decode("");
                break;
            case 47:
                eventName = StringDecoder.decode("");
                break;
            default:
                eventName = StringDecoder.decode("");
                break;
        }
        return eventName;
    }

    /**
     * Sends a second event for an ad action, named by the item's event name plus a status suffix,
     * with the source name as an attribute; it is the reverse of the event each public ad method
     * sends first.
     */
    private static void logAdEvent(AdItem adItem, String status) {
        String msg = getEventName(adItem.getType()) + status;
        Logger.error(TAG, msg);

        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        map.put(StringDecoder.decode(""), getSourceName(adItem.getKey().getSourceId()));
        MobclickAgent.onEvent(context, msg, map);
    }

    /**
     * Sends a source-named event with the event name as an attribute, then the matching
     * event-named one through logAdEvent, so each shown ad gives two events.
     */
    public static void reportAdShown(AdItem mAdItem) {
        String msg = getSourceName(mAdItem.getKey().getSourceId()) + StringDecoder.decode("");

        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        map.put(StringDecoder.decode(""), getEventName(mAdItem.getType()));
        MobclickAgent.onEvent(context, msg, map);

        logAdEvent(mAdItem, StringDecoder.decode(""));
    }

    /**
     * Reports an ad click as two events, built the same way as in reportAdShown.
     */
    public static void reportAdClick(AdItem mAdItem) {
        String msg = getSourceName(mAdItem.getKey().getSourceId()) + StringDecoder.decode("");

        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        map.put(StringDecoder.decode(""), getEventName(mAdItem.getType()));
        MobclickAgent.onEvent(context, msg, map);

        logAdEvent(mAdItem, StringDecoder.decode(""));
    }

    public static void reportAdFilled(AdItem item) {
        String msg = getSourceName(item.getKey().getSourceId()) + StringDecoder.decode("");

        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        // Items that are not open get one extra attribute whose value is an empty string.
        if (!item.isOpen()) {
            map.put(StringDecoder.decode(""), "");
        }
        map.put(StringDecoder.decode(""), getEventName(item.getType()));
        MobclickAgent.onEvent(context, msg, map);

        logAdEvent(item, StringDecoder.decode(""));
    }

    /**
     * Like reportAdShown, but it also attaches the caller's value.
     */
    public static void reportAdWithValue(AdItem item, String value) {
        String msg = getSourceName(item.getKey().getSourceId()) + StringDecoder.decode("");
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        map.put(StringDecoder.decode(""), value);
        map.put(StringDecoder.decode(""), getEventName(item.getType()));
        MobclickAgent.onEvent(context, msg, map);
        logAdEvent(item, StringDecoder.decode(""));
    }

    /**
     * Builds the same message as reportEvent but only logs it, and Logger never logs, so nothing
     * is sent or printed.
     */
    public static void logEvent(int event, int source, int type) {
        String msg = getEventName(event) + StringDecoder.decode("")
                + getSourceName(source) + StringDecoder.decode("")
                + getTypeName(type) + StringDecoder.decode("") + StringDecoder.decode("");
        Logger.error(TAG, msg);
    }

    /**
     * Builds the same message as reportEvent and sends it the same way.
     */
    public static void reportSourceEvent(int event, int source, int type) {
        StatsReporter.reportMessage(getEventName(event) + StringDecoder.decode("")
                + getSourceName(source) + StringDecoder.decode("")
                + getTypeName(type) + StringDecoder.decode("") + StringDecoder.decode(""));
    }
}
