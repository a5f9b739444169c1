/*
 * Response whose data wraps a list of MessageListItem entries, null until set.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class MessageListData extends BaseResultData {

    public Data data;

    public static class Data {

        public List<MessageListItem> list;

    }

}
