/*
 * Response type whose public data list holds DataBean entries, which declare no fields.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class HotStationData extends BaseResultData {
    public List<DataBean> data;

    public static class DataBean {
    }
}
