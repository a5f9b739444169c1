/*
 * A city entry with only a name, exposed read-only.
 */
package com.zaaach.citypicker.model;

public class HotCity {
    private String name;

    public String getName() {
        return name;
    }
}
