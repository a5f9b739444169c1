/*
 * Wraps a list of SelectPassengerAdapter.SelectPassengerData items and an int count in an inner
 * Data object.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import com.renvitro.mobileticket.adapter.SelectPassengerAdapter;

import java.util.List;

public class PassengerListData2 extends BaseResultData
{
    public  Data data;

    public class Data{
        public List<SelectPassengerAdapter.SelectPassengerData> list;
        public int count;
    }
}
