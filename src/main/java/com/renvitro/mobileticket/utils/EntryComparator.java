package com.renvitro.mobileticket.utils;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map entries by key, so that signed JSON bodies list their fields in a fixed order.
 */
public class EntryComparator implements Comparator<Map.Entry<String, String>> {

    @Override
    public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
        return o1.getKey().compareTo(o2.getKey());
    }
}
