/*
 * Carries a single PriceMileageInfo object as its data payload.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import com.renvitro.mobileticket.entity.PriceMileageInfo;

public class PriceMileageData extends BaseResultData
{
    public PriceMileageInfo data;
}
