package com.renvitro.mobileticket.appserver.resultBean;

/**
 * 找回密码
 */
public class ForgetPwdBean extends RestPwdBean {
}
