/*
 * Holds a region's numeric id, its name and a parent id, set either all at once by the
 * three-argument constructor or one by one through the setters.
 */
package com.renvitro.mobileticket.nettaxi.entity;

public class Region {

    private int regionid;
    private String regionname;
    private int parentid;

    public Region(int regionid, String regionname, int parentid) {
        this.regionid = regionid;
        this.regionname = regionname;
        this.parentid = parentid;
    }

    /**
     * Leaves both ids at 0 and the name null until the setters run.
     */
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
