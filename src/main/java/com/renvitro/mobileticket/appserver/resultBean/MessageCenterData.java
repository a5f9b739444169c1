/*
 * Message center result: data wraps a list of per-type summaries, each pairing type details with
 * its last message and unread count.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

/**
 * 消息中心 请求结果
 */
public class MessageCenterData extends BaseResultData {

    public Data data;

    /**
     * Data and MessageTypeData are static nested classes, so they can be built without an outer
     * instance.
     */
    public static class Data {

        public List<MessageTypeData> list;

    }

    public static class MessageTypeData {
        /** 消息类型ID */
        public int msgTypeId;
        /** 消息类型名称 */
        public String msgTypeName;
        /** 消息类型图标URL */
        public String msgTypeIcon;
        /** 消息类型排序 */
        public String msgTypeSort;
        /** 最后一条消息发送时间 */
        public long lastMsgSendTime;
        /** 最后一条消息副标题 */
        public String lastMsgSubtitle;
        /** 用户未读消息条数 0：无 >0：有未读 */
        public int unread;

    }

}
