/*
 * Holds one region's id, name and parent id as a plain value object. The three-argument
 * constructor takes them in that order; the empty constructor leaves both ids at 0 and the name
 * null until the setters run.
 */
package com.renvitro.mobileticket.netcar.entity;

public class Region {

    private int regionid;
    private String regionname;
    private int parentid;

    public Region(int regionId, String regionName,int parentId) {
        this.regionid = regionId;
        this.regionname = regionName;
        this.parentid = parentId;
    }

    public Region() {
    }

    public int getParentid() {
        return parentid;
    }

    public int getRegionid() {
        return regionid;
    }

    public String getRegionname() {
        return regionname;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public void setRegionid(int regionid) {
        this.regionid = regionid;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }

}
