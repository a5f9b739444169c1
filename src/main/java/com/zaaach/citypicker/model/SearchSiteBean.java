/*
 * A BaseResultBean whose data is a list of ItemsBean entries.
 */
package com.zaaach.citypicker.model;

import java.util.List;

public class SearchSiteBean extends BaseResultBean {
    private List<ItemsBean> data;

    public List<ItemsBean> getData() {
        return data;
    }
}
