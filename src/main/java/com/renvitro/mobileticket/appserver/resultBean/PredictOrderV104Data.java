/*
 * Carries a list of PredictPriceInfo entries as the data payload.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import com.renvitro.mobileticket.entity.PredictPriceInfo;

import java.util.List;

public class PredictOrderV104Data extends BaseResultData
{
    public List<PredictPriceInfo> data;
}
