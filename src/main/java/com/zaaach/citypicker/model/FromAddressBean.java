/*
 * Wraps a result whose data carries two lists, common and top, on top of the inherited code, msg
 * and maintUrl. Both the wrapper and DataBean are Serializable.
 */
package com.zaaach.citypicker.model;

import java.io.Serializable;
import java.util.List;

public class FromAddressBean extends BaseResultBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each list stays null until its setter is called.
     */
    public static class DataBean implements Serializable {

        private List<CommonBean> common;

        private List<TopBean> top;

        public List<CommonBean> getCommon() {
            return common;
        }

        public List<TopBean> getTop() {
            return top;
        }

        public void setCommon(List<CommonBean> common) {
            this.common = common;
        }

        public void setTop(List<TopBean> top) {
            this.top = top;
        }
    }
}
