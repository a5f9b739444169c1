/*
 * A serializable city or station with id, name, type and code set at construction; only the type
 * can change afterwards.
 */
package com.zaaach.citypicker.model;

import java.io.Serializable;

public class CityOrStation implements Serializable {
    private String id;
    private String name;
    private String type;
    private String code;

    public CityOrStation(String id, String name, String type, String code) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * The one setter, letting a caller re-tag an entry after creating it.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }
}
