/*
 * Orders cities by sort key, putting key @ before every other key and key # after every other key;
 * all other keys follow their own compareTo, e.g. A before B.
 */
package com.renvitro.mobileticket.utils;

import java.util.Comparator;

/**
 * 按照字母排序
 */
public class SortKeyComparator implements Comparator<CityInfo> {//通过比较器SortKeyComparator这个类，来实现按照我们的规则进行排序

    @Override
    public int compare(CityInfo cityInfo1, CityInfo cityInfo2) {
        if (cityInfo1.getSortKey().equals(cityInfo2.getSortKey())) {
            return 0;
        } else if (cityInfo1.getSortKey().equals("@")|| cityInfo2.getSortKey().equals("#")) {
            return -1;
        } else if (cityInfo1.getSortKey().equals("#") || cityInfo2.getSortKey().equals("@")) {
            return 1;
        } else {
            return cityInfo1.getSortKey().compareTo(cityInfo2.getSortKey());
        }
    }
}
