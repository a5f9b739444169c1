/*
 * A serializable titled group holding a list of ItemsBean entries, read through getters only.
 */
package com.zaaach.citypicker.model;

import java.io.Serializable;
import java.util.List;

public class CommonBean implements Serializable {
    private String title;
    private List<ItemsBean> items;

    public String getTitle() {
        return title;
    }

    public List<ItemsBean> getItems() {
        return items;
    }
}
