/*
 * Exposes one public PositionInfo field, data, with no accessors.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import com.renvitro.mobileticket.entity.PositionInfo;

/**
 * 车位置
 */
public class DriverInfoData {

    public PositionInfo data;

}
