// Stand-in for the wheel picker library (com.miaoshare.base.widget.wheelpicker): an area holding its cities.
package com.miaoshare.base.widget.wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {
    private List<City> cities = new ArrayList<>();

    public Province() {
    }

    public Province(String areaId, String areaName) {
        super(areaId, areaName);
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
