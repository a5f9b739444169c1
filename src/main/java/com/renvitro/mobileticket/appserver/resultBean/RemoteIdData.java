/*
 * Carries one remoteId string inside an inner Data object.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class RemoteIdData extends BaseResultData
{
    public  Data data;

    public class Data{
        public String remoteId; //风易电子证必须包含该码，才会调用风易接口，如果为空不调用
    }
}
