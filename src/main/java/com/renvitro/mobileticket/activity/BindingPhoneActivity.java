package com.renvitro.mobileticket.activity;

/**
 * 绑定手机号（第一步：输入手机号获取验证码）
 */
public class BindingPhoneActivity extends BindVerfiCommonActivity {
}
