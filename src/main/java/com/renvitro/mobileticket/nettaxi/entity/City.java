/*
 * Plain holder for one city record: an id, a name and the id of its parent entry.
 */
package com.renvitro.mobileticket.nettaxi.entity;

public class City {
    private int cityid; //城市id
    private String cityname; //城市名称
    private int parentid; //父级id

    public City(int cityid, String cityname, int parentid) {
        this.cityid=cityid;
        this.cityname=cityname;
        this.parentid=parentid;
    }

    /**
     * The empty constructor leaves both ids at 0 and the name null until the setters fill them in.
     */
    public City() {
    }

    //Get、Set方法
    public void setCityid(int id) { //设置城市id
        cityid=id;
    }
    public void setCityname(String name) { //设置城市名称
        cityname=name;
    }
    public void setParentid(int id) { //设置父级id
        parentid=id;
    }

    public int getCityid() { //返回城市id
        return cityid;
    }
    public String getCityname() { //返回城市名称
        return cityname;
    }
    public int getParentid() { //返回父级id
        return parentid;
    }
}
