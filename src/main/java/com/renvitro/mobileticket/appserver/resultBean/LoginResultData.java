/*
 * Response whose public data field carries a PassengerInfo, null until assigned.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import com.renvitro.mobileticket.entity.PassengerInfo;

public class LoginResultData extends BaseResultData {
    public PassengerInfo data;

}
