package com.renvitro.mobileticket.appserver.resultBean;

/**
 * 校验短信验证码
 */
public class CheckVerificationCodeBean extends SimpleBean {
}
