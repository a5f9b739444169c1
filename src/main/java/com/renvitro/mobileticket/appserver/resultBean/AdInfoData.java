/*
 * Holds a parsed list of advert entries, each with an id, type, link, two picture fields, a name
 * and a related id.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class AdInfoData extends BaseResultData {

    /**
     * The list is public, so callers read it directly, and it stays null if it is never set.
     */
    public List<Data> data;

    /**
     * Getters only; nothing in this class writes the fields.
     */
    public static class Data {

        private int id;
        private String type;
        private String url;
        private String pic;
        private String advertPic;
        private String advertName;
        private String relevanceId;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getPic() {
            return pic;
        }

        public String getAdvertPic() {
            return advertPic;
        }

        public String getAdvertName() {
            return advertName;
        }

        public String getRelevanceId() {
            return relevanceId;
        }
    }
}
