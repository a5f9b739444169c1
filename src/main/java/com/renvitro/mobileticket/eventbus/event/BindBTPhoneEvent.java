package com.renvitro.mobileticket.eventbus.event;

/**
 * 购票登录后提示绑定手机号
 */
public class BindBTPhoneEvent {
}
