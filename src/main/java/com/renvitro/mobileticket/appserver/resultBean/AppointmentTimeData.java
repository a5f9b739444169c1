/*
 * Response type with a nested Data class holding one time string.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class AppointmentTimeData extends BaseResultData {

    public class Data{

        public String time;
    }
}
