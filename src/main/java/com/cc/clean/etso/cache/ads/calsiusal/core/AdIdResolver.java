/*
 * Static, stateless lookups turn an AdItem into an ad unit id string. resolveId reads
 * placement.platform once and passes the whole item to one of seven private tables. Six of those
 * tables switch on placement.slot and return a constant, and the platform 14 table returns an
 * empty string without a slot lookup. Nothing is cached or shared, so the result depends only on
 * the item's fields at call time, and calls may come in any order. Only the platform 2 and
 * platform 11 tables hold non-empty ids; the other five give an empty string for every slot they
 * list.
 */
package com.cc.clean.etso.cache.ads.calsiusal.core;

import com.cc.clean.etso.cache.ads.poasklwal.db.AdItem;

/**
 * Maps an AdItem to a unit id in two steps: platform picks a table, then slot picks the
 * entry. Null means the pair is not listed. An empty string means it is listed but has no id, so
 * callers can tell the two apart.
 */
public class AdIdResolver {

    /**
     * Any platform outside 1, 2, 3, 8, 9, 11 and 14 returns null without reading slot.
     */
    public static String resolveId(AdItem placement) {
        // Every branch, the default included, assigns this before the return. Without the default
        // it would be unassigned for unknown platforms and the method would no longer compile.
        String wrapUnitId;
        // A null placement throws NullPointerException here, before any table is read. Each case
        // passes the whole item, so a table can read fields other than slot.
        switch (placement.platform) {
            case 1:
                wrapUnitId = getBlankIdForSlot(placement);
                break;
            case 2:
                wrapUnitId = getFacebookPlacementId(placement);
                break;
            case 3:
                wrapUnitId = getBlankIdForKind(placement);
                break;
            case 8:
                wrapUnitId = getBlankIdForFormat(placement);
                break;
            case 9:
                wrapUnitId = getBlankIdForPosition(placement);
                break;
            case 11:
                wrapUnitId = getAdmobUnitId(placement);
                break;
            case 14:
                wrapUnitId = getPlaceholderId(placement);
                break;
            // For example, platform 5 lands here and returns null, which callers can tell apart
            // from the empty string that a listed platform with no id gives.
            default:
                wrapUnitId = null;
                break;
        }
        return wrapUnitId;
    }

    /**
     * Several slots share one id, for example 6 and 8, or 20, 23 and 46. Slot 7 is listed
     * but yields an empty string. Unlisted slots such as 2 or 5 yield null.
     */
    private static String getAdmobUnitId(AdItem placement) {
        String wrapUnitId;
        // Trace: slot 23 matches the 20, 23, 46 group and returns the seventh id, slot 7 returns
        // an empty string, and slot 13 reaches the default. The slots listed here (1, 3, 4, 6 to
        // 12, 14, 20 to 32, 46 and 47) are exactly the scenario numbers that AdSlotList.buildSlots
        // accepts.
        switch (placement.slot) {
            case 1:
                wrapUnitId = "ca-mb-app-pub-YOUR_PUBLISHER_ID/YOUR_APP_ID/YOUR_UNIT_ID_1";
                break;
            case 3:
            case 4:
                wrapUnitId = "ca-mb-app-pub-YOUR_PUBLISHER_ID/YOUR_APP_ID/YOUR_UNIT_ID_2";
                break;
            case 6:
            case 8:
                wrapUnitId = "ca-mb-app-pub-YOUR_PUBLISHER_ID/YOUR_APP_ID/YOUR_UNIT_ID_3";
                break;
            case 7:
                wrapUnitId = "";
                break;
            case 9:
                wrapUnitId = "ca-mb-app-pub-YOUR_PUBLISHER_ID/YOUR_APP_ID/YOUR_UNIT_ID_4";
                break;
            case 10:
            case 12:
                wrapUnitId = "ca-mb-app-pub-YOUR_PUBLISHER_ID/YOUR_APP_ID/YOUR_UNIT_ID_5";
                break;
            case 11:
            case 14:
                wrapUnitId = "ca-mb-app-pub-YOUR_PUBLISHER_ID/YOUR_APP_ID/YOUR_UNIT_ID_6";
                break;
            case 20:
            case 23:
            case 46:
                wrapUnitId = "ca-mb-app-pub-YOUR_PUBLISHER_ID/YOUR_APP_ID/YOUR_UNIT_ID_7";
                break;
            case 21:
            case 22:
                wrapUnitId = "ca-mb-app-pub-YOUR_PUBLISHER_ID/YOUR_APP_ID/YOUR_UNIT_ID_8";
                break;
            case 24:
            case 25:
            case 47:
                wrapUnitId = "ca-mb-app-pub-YOUR_PUBLISHER_ID/YOUR_APP_ID/YOUR_UNIT_ID_9";
                break;
            case 26:
            case 27:
                wrapUnitId = "ca-mb-app-pub-YOUR_PUBLISHER_ID/YOUR_APP_ID/YOUR_UNIT_ID_10";
                break;
            case 28:
            case 29:
                wrapUnitId = "ca-mb-app-pub-YOUR_PUBLISHER_ID/YOUR_APP_ID/YOUR_UNIT_ID_11";
                break;
            case 30:
            case 31:
                wrapUnitId = "ca-mb-app-pub-YOUR_PUBLISHER_ID/YOUR_APP_ID/YOUR_UNIT_ID_12";
                break;
            case 32:
                wrapUnitId = "ca-mb-app-pub-YOUR_PUBLISHER_ID/YOUR_APP_ID/YOUR_UNIT_ID_13";
                break;
            // Unlisted values include 0, 2, 5, 13, 15 to 19, 33 to 45, negatives and anything
            // above 47.
            default:
                wrapUnitId = null;
                break;
        }
        return wrapUnitId;
    }

    /**
     * Always returns an empty string, whatever style or slot hold, so platform 14
     * never yields null.
     */
    private static String getPlaceholderId(AdItem placement) {
        if (placement.style == 4) {
        }
        return "";
    }

    /**
     * Both branches return an empty string, so slot only decides listed versus unlisted: 6
     * gives "" and 5 gives null.
     */
    private static String getBlankIdForSlot(AdItem placement) {
        String wrapUnitId;
        // The two groups together list the same slots as the platform 11 table, so for platform 1
        // a slot gives null exactly when platform 11 would also give null.
        switch (placement.slot) {
            case 1:
            case 3:
            case 4:
            case 10:
            case 11:
            case 12:
            case 14:
            case 20:
            case 21:
            case 22:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 46:
            case 47:
                wrapUnitId = "";
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 23:
                wrapUnitId = "";
                // Slots 6 to 9 and 23 form a separate group, but it returns the same empty string
                // as the group above.
                break;
            default:
                wrapUnitId = null;
                break;
        }
        return wrapUnitId;
    }

    /**
     * Every listed branch returns an empty string. Slots 24, 46 and 47 are not listed and
     * give null.
     */
    private static String getBlankIdForKind(AdItem placement) {
        String wrapUnitId;
        // Unlike platform 1, this table leaves out 24, 46 and 47, so slot 24 resolves to an empty
        // string under platform 1 but to null under platform 3.
        switch (placement.slot) {
            case 1:
                wrapUnitId = "";
                break;
            case 3:
            case 20:
            case 21:
            case 22:
                wrapUnitId = "";
                break;
            case 4:
                wrapUnitId = "";
                break;
            case 6:
                wrapUnitId = "";
                break;
            case 7:
            case 23:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                wrapUnitId = "";
                break;
            case 8:
                wrapUnitId = "";
                break;
            case 9:
                wrapUnitId = "";
                break;
            case 10:
            case 11:
            case 12:
            case 14:
            case 25:
            case 26:
            case 27:
                wrapUnitId = "";
                break;
            default:
                wrapUnitId = null;
                break;
        }
        return wrapUnitId;
    }

    /**
     * Listed slots give an empty string. 14, 20 through 22, 25 through 32, 46 and 47 fall
     * through to null.
     */
    private static String getBlankIdForPosition(AdItem placement) {
        String wrapUnitId;
        // Twelve slots are listed: 1, 3, 4, 6 to 12, 23 and 24. Slot 24 is listed here though
        // platform 3 omits it, so 24 gives an empty string under platform 9 and null under
        // platform 3.
        switch (placement.slot) {
            case 1:
                wrapUnitId = "";
                break;
            case 3:
                wrapUnitId = "";
                break;
            case 4:
                wrapUnitId = "";
                break;
            case 6:
                wrapUnitId = "";
                break;
            case 7:
            case 23:
                wrapUnitId = "";
                break;
            case 8:
                wrapUnitId = "";
                break;
            case 9:
                wrapUnitId = "";
                break;
            case 10:
            case 11:
            case 12:
            case 24:
                wrapUnitId = "";
                break;
            default:
                wrapUnitId = null;
                break;
        }
        return wrapUnitId;
    }

    /**
     * Slot 8 reuses the id of 6, and 9 reuses that of 4. 7 and 23 give an empty string, and 46
     * and 47 give null.
     */
    private static String getFacebookPlacementId(AdItem placement) {
        String wrapUnitId;
        // Trace: slot 25 falls in the group of eight slots (10, 20 to 22 and 24 to 27) and returns
        // the fifth id. Slot 12 alone maps to the seventh, and slots 28 to 32 share the eighth.
        // Changing one string changes every slot in its group.
        switch (placement.slot) {
            case 1:
                wrapUnitId = "YOUR_FB_APP_ID_YOUR_PLACEMENT_ID_1";
                break;
            case 3:
                wrapUnitId = "YOUR_FB_APP_ID_YOUR_PLACEMENT_ID_2";
                break;
            case 4:
                wrapUnitId = "YOUR_FB_APP_ID_YOUR_PLACEMENT_ID_3";
                break;
            case 6:
                wrapUnitId = "YOUR_FB_APP_ID_YOUR_PLACEMENT_ID_4";
                break;
            case 7:
            case 23:
                wrapUnitId = "";
                break;
            case 8:
                wrapUnitId = "YOUR_FB_APP_ID_YOUR_PLACEMENT_ID_4";
                break;
            case 9:
                wrapUnitId = "YOUR_FB_APP_ID_YOUR_PLACEMENT_ID_3";
                break;
            case 10:
            case 20:
            case 21:
            case 22:
            case 24:
            case 25:
            case 26:
            case 27:
                wrapUnitId = "YOUR_FB_APP_ID_YOUR_PLACEMENT_ID_5";
                break;
            case 11:
            case 14:
                wrapUnitId = "YOUR_FB_APP_ID_YOUR_PLACEMENT_ID_6";
                break;
            case 12:
                wrapUnitId = "YOUR_FB_APP_ID_YOUR_PLACEMENT_ID_7";
                break;
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                wrapUnitId = "YOUR_FB_APP_ID_YOUR_PLACEMENT_ID_8";
                break;
            // Slots 46 and 47, which platforms 1 and 11 list, reach this null.
            default:
                wrapUnitId = null;
                break;
        }
        return wrapUnitId;
    }

    /**
     * Only slots 1, 3, 4, 6 through 10, 23 and 24 are listed, all yielding an empty string.
     * Every other value gives null.
     */
    private static String getBlankIdForFormat(AdItem placement) {
        String wrapUnitId;
        // Platforms 8 and 9 list the same slots except 11 and 12, which platform 9 lists and
        // platform 8 does not.
        switch (placement.slot) {
            case 1:
                wrapUnitId = "";
                break;
            case 3:
                wrapUnitId = "";
                break;
            case 4:
                wrapUnitId = "";
                break;
            case 6:
                wrapUnitId = "";
                break;
            case 7:
            case 23:
                wrapUnitId = "";
                break;
            case 8:
                wrapUnitId = "";
                break;
            case 9:
                wrapUnitId = "";
                break;
            case 10:
            case 24:
                wrapUnitId = "";
                break;
            default:
                wrapUnitId = null;
                break;
        }
        return wrapUnitId;
    }
}
