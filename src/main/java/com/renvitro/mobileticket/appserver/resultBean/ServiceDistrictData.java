/*
 * Carries a list of districts, each with an int code, a name, an int array and a String array of
 * car types, and an int isOffer flag.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class ServiceDistrictData extends BaseResultData
{

    public List<DistrictData> data;

    public static class DistrictData{
        public int areaCode;
        public String areaName;
        public int[] carType;
        public String[] carTypeName;
        public int isOffer;
    }
}
