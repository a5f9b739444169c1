/*
 * Carries one page of orders: a list of OrderListInfo entries and a total row count.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import com.renvitro.mobileticket.entity.OrderListInfo;

import java.util.List;

public class OrderListData extends BaseResultData
{
    public  Data data;

    public class Data{
        public List<OrderListInfo> orders;
        public int totalRows;
    }
}
