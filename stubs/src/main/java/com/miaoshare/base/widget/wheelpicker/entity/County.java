// Stand-in for the wheel picker library (com.miaoshare.base.widget.wheelpicker): the lowest area level.
package com.miaoshare.base.widget.wheelpicker.entity;

public class County extends Area {
    public County() {
    }

    public County(String areaId, String areaName) {
        super(areaId, areaName);
    }
}
