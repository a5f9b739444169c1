package com.renvitro.mobileticket.appserver.resultBean;

public class CancelResultData extends BaseResultData {

    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int data;

}
