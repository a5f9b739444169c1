/*
 * Serializable data holder for one advertisement: id, name, picture, link, numeric type and a
 * local URL, each read and written through a plain getter and setter with no checks, defaults or
 * derived values.
 */
package com.renvitro.mobileticket.netcar.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole instance be put into an Intent extra or a Bundle.
 */
public class Advertisement implements Serializable {

    private int id;
    private String name;
    private String pic;
    private String url;
    private int type;
    private String localUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
