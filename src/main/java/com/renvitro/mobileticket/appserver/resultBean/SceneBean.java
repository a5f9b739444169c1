/*
 * Response with a code and a list of entries, each holding a url, a picUrl, an int type and an
 * oriId string, all read through getters only.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class SceneBean {
    private int code;
    /**
     * data stays null when no list was supplied, so check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String picUrl;
        private int type;
        private String oriId;

        public String getUrl() {
            return url;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getType() {
            return type;
        }

        public String getOriId() {
            return oriId;
        }
    }
}
