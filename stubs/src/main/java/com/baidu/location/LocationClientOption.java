// Stand-in for the Baidu location SDK (com.baidu.location): how the client locates.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {Hight_Accuracy, Battery_Saving, Device_Sensors}

    int scanSpan;
    String coorType = "gcj02";
    boolean needAddress, needPoiList;
    LocationMode mode = LocationMode.Hight_Accuracy;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        needPoiList = need;
    }

    /**
     * This setter and the ones below it ignore their argument in this stub, while the Baidu SDK
     * applies each one; for example, setOpenGps lets the client use GPS.
     */
    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedAltitude(boolean need) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setNeedNewVersionRgc(boolean need) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
