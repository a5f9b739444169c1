/*
 * Plain holder pairing an int id with a JSON string and a time string; the constructor sets all
 * three, and each can later be read or replaced through the public fields or the accessors.
 */
package com.renvitro.utils.bean;

public class JsonBean {
    public int _id;
    public String json;
    public String time;

    public JsonBean(int id, String json, String time){
        this._id = id;
        this.json = json;
        this.time = time;
    }

    public String getJson() {
        return json;
    }

    public String getTime() {
        return time;
    }

    public int get_id() {
        return _id;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
