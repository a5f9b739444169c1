/*
 * A BaseResultBean whose data is a list of titled CommonBean groups.
 */
package com.zaaach.citypicker.model;

import java.util.List;

public class ToAddressBean extends BaseResultBean {
    private List<CommonBean> data;

    public List<CommonBean> getData() {
        return data;
    }
}
