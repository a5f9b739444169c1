/*
 * Result with an empty inner Data class; its data field is package-private, not public.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class ResetPwdBean extends BaseResultData
{
    Data data;
    public class Data{
    }
}
