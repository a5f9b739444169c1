/*
 * Wraps a list of PassengerData items and an int count in an inner Data object.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class PassengerListData extends BaseResultData
{
    public  Data data;

    public class Data{
        public List<PassengerData> list;
        public int count;
    }
}
