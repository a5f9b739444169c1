package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;

/**
 * Both fields default to 0, so an unset redirectAddr reads as 0, the notification center.
 */
public class PushData implements Serializable {
    public int msgId;
    //msgId 消息id
    public int redirectAddr; //跳转地方 ，0 通知中心，1 详情
}
