/*
 * Carries a list of CarInfo entries as its data payload.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import com.renvitro.mobileticket.entity.CarInfo;

import java.util.List;

public class SelectCarInScopeData extends BaseResultData
{
    public List<CarInfo> data; //根据上下车的区域筛选落在可服务范围内的车辆
}
