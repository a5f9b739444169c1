/*
 * Parsed calendar reply with its own code and message fields instead of a shared base class, plus
 * a list of dated entries.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class CalendarInfoBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long date;
        private int type;

        public long getDate() {
            return date;
        }

        public int getType() {
            return type;
        }
    }
}
