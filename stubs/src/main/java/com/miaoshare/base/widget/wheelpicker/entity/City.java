// Stand-in for the wheel picker library (com.miaoshare.base.widget.wheelpicker): an area holding its counties.
package com.miaoshare.base.widget.wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends Area {
    private List<County> counties = new ArrayList<>();

    public City() {
    }

    public City(String areaId, String areaName) {
        super(areaId, areaName);
    }

    public List<County> getCounties() {
        return counties;
    }

    public void setCounties(List<County> counties) {
        this.counties = counties;
    }
}
