package com.renvitro.mobileticket.activity;

/**
 * 未设置密码的用户设置登录密码（设置模式的密码界面）
 */
public class UnsetPwdActivity extends ModifyPasswordActivity {
}
