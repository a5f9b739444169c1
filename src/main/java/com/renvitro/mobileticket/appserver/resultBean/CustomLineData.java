/*
 * Carries a list of custom line entries, each with an id, a line name and departure and
 * destination names, under a public data field.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class CustomLineData extends BaseResultData {
    /**
     * Public with no accessors and null until assigned, so callers set and read the list reference
     * directly.
     */
    public List<Data> data;

    /**
     * Non-static inner class, so each Data keeps a hidden reference to an enclosing CustomLineData
     * and must be created as outer.new Data().
     */
    public   class Data{
        private  int customLineId;
        private  String customLineName;
        private  String departureName;
        private  String destinationName;

        public int getCustomLineId() {
            return customLineId;
        }

        public String getCustomLineName() {
            return customLineName;
        }

        public String getDepartureName() {
            return departureName;
        }

        public String getDestinationName() {
            return destinationName;
        }

        public void setCustomLineId(int customLineId) {
            this.customLineId = customLineId;
        }

        public void setCustomLineName(String customLineName) {
            this.customLineName = customLineName;
        }

        public void setDepartureName(String departureName) {
            this.departureName = departureName;
        }

        public void setDestinationName(String destinationName) {
            this.destinationName = destinationName;
        }
    }
}
