package com.renvitro.mobileticket.appserver.resultBean;

/**
 * 绑定手机号
 */
public class BindPhoneNumberBean extends SimpleBean {
}
