/*
 * Rebuilds the saved junk group list from a JSON array string kept in SharedPreferences. An
 * Activity reads the application's preferences and a Service reads a named private file. Each
 * array element becomes a JunkGroupInfo with a path, a name, six boolean flags and an optional
 * list of non-empty child strings. An empty list comes back when the stored string equals the
 * default.
 */
package com.cc.clean.etso.cache.juk.scan;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.juk.bean.JunkGroupInfo;
import com.cc.clean.etso.cache.man.SonicApplication;

import java.util.ArrayList;

import org.json.JSONArray;

public final class ScanRecordLoader {
    public static ArrayList loadJunkList(Context context) {
        ArrayList list = new ArrayList();
        SharedPreferences prefs = null;
        if (context instanceof Activity) {
            Application app = ((Activity) context).getApplication();
            prefs = ((SonicApplication) app).getPrefs();
        } else if (context instanceof Service) {
            prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        }

        String json = StringDecoder.decode("");
        try {
            // A value stored under the key with another type leaves json at its default.
            json = prefs.getString(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (ClassCastException e) {
        }
        // The stored default means nothing was saved, so the empty list is returned.
        if (!json.equals(StringDecoder.decode(""))) {
            try {
                // A parse or type error ends the loop, and the groups added before it are still
                // returned.
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JunkGroupInfo group = new JunkGroupInfo();
                    group.groupPath = jsonArray.getJSONObject(i).optString(StringDecoder.decode(""));
                    group.groupName = jsonArray.getJSONObject(i).optString(StringDecoder.decode(""));
                    // optBoolean gives false and optString gives an empty string when a key is
                    // missing.
                    group.selected = jsonArray.getJSONObject(i).optBoolean(StringDecoder.decode(""));
                    group.visible = jsonArray.getJSONObject(i).optBoolean(StringDecoder.decode(""));
                    group.checkable = jsonArray.getJSONObject(i).optBoolean(StringDecoder.decode(""));
                    group.active = jsonArray.getJSONObject(i).optBoolean(StringDecoder.decode(""));
                    group.locked = jsonArray.getJSONObject(i).optBoolean(StringDecoder.decode(""));
                    group.dirty = jsonArray.getJSONObject(i).optBoolean(StringDecoder.decode(""));
                    // A present value is cast to JSONArray; any other type throws
                    // ClassCastException, which the catch below handles by ending the loop.
                    if (jsonArray.getJSONObject(i).opt(StringDecoder.decode("")) != null) {
                        JSONArray children = (JSONArray) jsonArray.getJSONObject(i).get(StringDecoder.decode(""));
                        ArrayList childList = new ArrayList();
                        for (int j = 0; j < children.length(); j++) {

                            // Empty, null and missing entries are dropped, so childList can be
                            // shorter than the JSON array.
                            if (!TextUtils.isEmpty(children.optString(j))) {
                                childList.add(children.optString(j));
                            }
                        }
                        // When the key is absent, children keeps the default that JunkGroupInfo
                        // gives it.
                        group.children = childList;
                    }
                    list.add(group);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return list;
    }
}
