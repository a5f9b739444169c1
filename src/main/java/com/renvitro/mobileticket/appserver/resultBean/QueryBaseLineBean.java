/*
 * Response type extending BaseResultData whose data gives two StationBean ends, dparture and
 * destination, each exposing only a code string.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class QueryBaseLineBean extends BaseResultData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The field and its getter both keep the spelling dparture, so they must be referenced
         * exactly as written.
         */
        private StationBean dparture;
        private StationBean destination;

        public StationBean getDparture() {
            return dparture;
        }

        public StationBean getDestination() {
            return destination;
        }

        public static class StationBean {

            private String code;

            public String getCode() {
                return code;
            }
        }
    }
}
