/*
 * Adds data; the non-static inner class Data needs an enclosing instance.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class DzkyBannerData extends BaseResultData {
    public Data data;

    public class Data {
        public int isShow;
    }
}
