/*
 * Response whose data is a list of entries, each with flag, name, pic, xpic, sort and type values,
 * besides the inherited code and message.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.ArrayList;

public class AccountRelatingData extends BaseResultData {

    public ArrayList<Data> data;


    public class Data{

        public int flag;
        public String name;
        public String pic;
        public int sort;
        public int type;
        public String xpic;


    }
}
