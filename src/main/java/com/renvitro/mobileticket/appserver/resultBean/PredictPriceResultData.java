/*
 * Carries a single PredictPriceInfo object as its data payload.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import com.renvitro.mobileticket.entity.PredictPriceInfo;

public class PredictPriceResultData extends BaseResultData
{
    public PredictPriceInfo data;
}
