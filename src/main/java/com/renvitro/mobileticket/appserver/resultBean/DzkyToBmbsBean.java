/*
 * Response type extending BaseResultData whose data is a list of DataBean entries, each carrying
 * lineCode, stCode and sceneExt strings; nothing in these classes assigns the fields, and each is
 * read through a getter only.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class DzkyToBmbsBean extends BaseResultData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String lineCode;
        private String stCode;
        private String sceneExt;

        public String getLineCode() {
            return lineCode;
        }

        public String getStCode() {
            return stCode;
        }

        public String getSceneExt() {
            return sceneExt;
        }
    }
}
