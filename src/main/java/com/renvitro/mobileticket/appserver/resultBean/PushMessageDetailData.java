/*
 * Carries one MessageListItem object as its data payload.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class PushMessageDetailData  extends BaseResultData {
    public MessageListItem data;
}
