// Stand-in for the wheel picker library (com.miaoshare.base.widget.wheelpicker): an area's id and name.
package com.miaoshare.base.widget.wheelpicker.entity;

public abstract class Area {
    private String areaId;
    private String areaName;

    public Area() {
    }

    public Area(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
