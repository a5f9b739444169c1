/*
 * Holds a station-list reply as public fields with no accessors: a status code, a message, and
 * departure and arrival station lists whose entries give a name, an address and boarding-time
 * text.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 更多面板-站点信息
 */
public class StationListData implements Serializable {
    public int code;
    public Data data;
    public String msg;

    public static class Data implements Serializable {
        public ArrayList<StationData> fromStations;
        public ArrayList<StationData> toStations;
    }

    public static class StationData implements Serializable {
        public String boardingTimeDesc;
        public String stationAddr;
        public String stationName;
    }
}
