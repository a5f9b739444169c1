/*
 * Carries one public token string inside data, null until assigned.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class FindPayCenterData extends BaseResultData {

    public Data data;

    public class Data {

        public String token;
    }
}
