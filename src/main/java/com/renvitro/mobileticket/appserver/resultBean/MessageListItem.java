/*
 * Holds one message as public fields, with nothing checked or derived on assignment.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so changing the field set changes the computed
 * id and breaks reading older serialized copies.
 */
public class MessageListItem implements Serializable {
    /** 消息编号 */
    public int msgId;
    /** 消息类型 */
    public int msgTypeId;
    /** 消息类型名称 */
    public String msgTypeName;
    /** 消息标题 */
    public String msgTitle;
    /** 消息副标题 */
    public String msgSubtitle;
    /** 消息内容说明 */
    public String msgContent;
    /** 消息内容中的超链接 */
    public String msgContentUrl;
    /** 消息发送时间（毫秒） */
    public long sendTime;
    /** 消息推送图片URL */
    public String msgPicurl;
    /** 跳转页面地址 */
    public String redirectUrl;
    /** 页面类型 */
    public String addressType;
    /** 是否需要跳转 */
    public String redirectType;
    /** 扩展信息 */
    public String extendInfo;
    /** 已读状态 */
    public String readStatus;
}
