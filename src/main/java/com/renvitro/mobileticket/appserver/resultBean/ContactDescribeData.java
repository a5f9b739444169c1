/*
 * Lists contact entries with a type, name and description, plus a checked flag that is the only
 * writable field, so a screen can keep its selection on the beans themselves.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class ContactDescribeData extends BaseResultData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int contactType;
        private String name;
        private String describe;
        private boolean checked;

        public int getContactType() {
            return contactType;
        }

        public String getName() {
            return name;
        }

        public String getDescribe() {
            return describe;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
