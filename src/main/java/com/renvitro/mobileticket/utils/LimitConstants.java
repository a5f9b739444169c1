/*
 * Holds the default page size, 10, for paged loading.
 */
package com.renvitro.mobileticket.utils;

public class LimitConstants {
    /**
     * 默认分页长度
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
}
