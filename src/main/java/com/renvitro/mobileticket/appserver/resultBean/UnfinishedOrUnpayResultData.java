/*
 * Wraps a single NewOrderInfo as its data, next to the fields inherited from BaseResultData.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import com.renvitro.mobileticket.entity.NewOrderInfo;

/**
 * 未完成行程
 */
public class UnfinishedOrUnpayResultData extends BaseResultData {
    public NewOrderInfo data;
}
