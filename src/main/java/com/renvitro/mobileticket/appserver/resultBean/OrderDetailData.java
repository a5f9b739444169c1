/*
 * Response whose public data field holds one NewOrderInfo, null until assigned.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import com.renvitro.mobileticket.entity.NewOrderInfo;

public class OrderDetailData extends BaseResultData {

    public NewOrderInfo data;

}
