/*
 * A serializable titled group of ItemsBean entries together with an int display value, read
 * through getters only.
 */
package com.zaaach.citypicker.model;

import java.io.Serializable;
import java.util.List;

public class TopBean implements Serializable {
    private String title;
    private int display;
    private List<ItemsBean> items;

    public String getTitle() {
        return title;
    }

    public int getDisplay() {
        return display;
    }

    public List<ItemsBean> getItems() {
        return items;
    }
}
