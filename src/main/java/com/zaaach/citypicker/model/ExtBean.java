/*
 * Serializable record with string fields id, name, code, pinyin, abbr, ad and tag plus an int
 * type, exposed through getters only; nothing in the class sets them, so each stays null or zero
 * unless filled from outside.
 */
package com.zaaach.citypicker.model;

import java.io.Serializable;

public class ExtBean implements Serializable {
    private String id;
    private String name;
    private int type;
    private String code;
    private String pinyin;
    private String abbr;
    private String ad;
    private String tag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getAbbr() {
        return abbr;
    }

    public String getAd() {
        return ad;
    }

    public String getTag() {
        return tag;
    }
}
