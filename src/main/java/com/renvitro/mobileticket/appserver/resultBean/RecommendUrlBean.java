/*
 * Serializable response extending BaseResultData whose data holds a single copywritingAddress
 * string, read through getters only.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;

public class RecommendUrlBean extends BaseResultData implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String copywritingAddress;

        public String getCopywritingAddress() {
            return copywritingAddress;
        }
    }
}
