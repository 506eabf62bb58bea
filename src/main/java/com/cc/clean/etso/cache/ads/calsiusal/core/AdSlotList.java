/*
 * Builds the fixed list of AdItem entries for one scenario number. buildSlots makes a new list on
 * each call and picks a group by scenario. The add helpers then append items in a fixed order
 * through addSlot, and every item stores the scenario as its first constructor argument. Nothing
 * is shared between calls.
 */
package com.cc.clean.etso.cache.ads.calsiusal.core;

import com.cc.clean.etso.cache.ads.poasklwal.db.AdItem;
import java.util.ArrayList;

public class AdSlotList {

    /**
     * Never returns null: a scenario outside the switch, such as 2 or 5, gives an empty list. The
     * list order is the order of the add calls.
     */
    public static ArrayList<AdItem> buildSlots(int scenario) {
        ArrayList<AdItem> list = new ArrayList<AdItem>();
        switch (scenario) {
            case 1:
                addDefaultSlots(list, scenario);
                break;
            case 3:
            case 4:
            case 6:
            case 8:
            case 9:
                addStandardSlots(list, scenario);
                break;
            case 7:
                addSlot(list, new AdItem(scenario, 0, 1));
                break;
            case 10:
            case 11:
            case 12:
            case 14:
            case 24:
                addExtendedSlots(list, scenario);
                break;
            case 20:
            case 21:
            case 22:
                addSlot(list, new AdItem(scenario, 11, 1));
                break;
            case 23:
            case 46:
                addShortSlots(list, scenario);
                break;
            case 25:
            case 26:
            case 27:
            case 47:
                addSlot(list, new AdItem(scenario, 11, 4));
                break;
            // These four items use second values 2, 11, 14 and 1; unlike the five-item groups, no
            // item here uses 3.
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                addSlot(list, new AdItem(scenario, 2, 7));
                addSlot(list, new AdItem(scenario, 11, 2));
                addSlot(list, new AdItem(scenario, 14, 3));
                addSlot(list, new AdItem(scenario, 1, 3));
                break;
        }
        return list;
    }

    /**
     * Adds the same five items, in the same order, as addStandardSlots. So scenario 1 and scenario
     * 3 give lists that differ only in the stored scenario, and editing one helper does not change
     * the other.
     */
    private static void addDefaultSlots(ArrayList<AdItem> list, int scenario) {
        addSlot(list, new AdItem(scenario, 2, 3));
        addSlot(list, new AdItem(scenario, 11, 1));
        addSlot(list, new AdItem(scenario, 3, 3));
        addSlot(list, new AdItem(scenario, 14, 3));
        addSlot(list, new AdItem(scenario, 1, 3));
    }

    private static void addSlot(ArrayList<AdItem> list, AdItem adItem) {
        // A null list is skipped without error; buildSlots always passes the list it just created.
        if (list != null) {
            list.add(adItem);
        }
    }

    private static void addStandardSlots(ArrayList<AdItem> list, int scenario) {
        addSlot(list, new AdItem(scenario, 2, 3));
        addSlot(list, new AdItem(scenario, 11, 1));
        addSlot(list, new AdItem(scenario, 3, 3));
        addSlot(list, new AdItem(scenario, 14, 3));
        addSlot(list, new AdItem(scenario, 1, 3));
    }

    /**
     * These are the last three items of the standard group, without the 2 and 3 entries.
     */
    private static void addShortSlots(ArrayList<AdItem> list, int scenario) {
        addSlot(list, new AdItem(scenario, 11, 1));
        addSlot(list, new AdItem(scenario, 14, 3));
        addSlot(list, new AdItem(scenario, 1, 3));
    }

    private static void addExtendedSlots(ArrayList<AdItem> list, int scenario) {
        addSlot(list, new AdItem(scenario, 2, 4));
        addSlot(list, new AdItem(scenario, 11, 4));
        addSlot(list, new AdItem(scenario, 3, 4));
        addSlot(list, new AdItem(scenario, 14, 4));
        addSlot(list, new AdItem(scenario, 1, 4));
    }
}
