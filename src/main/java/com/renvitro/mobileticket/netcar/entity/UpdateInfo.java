/*
 * Mutable holder for one release's update details, filled through setters and read back through
 * getters with nothing computed in between; unlike the other entities here it does not implement
 * Serializable.
 */
package com.renvitro.mobileticket.netcar.entity;

/**
 * 升级信息: 从升级描述 xml 读出的版本号、版本名、应用名、下载地址和说明
 */
public class UpdateInfo {

    /**
     * versionCode is an int and the only field that can be ordered numerically; versionName is
     * plain text.
     */
    private int versionCode;
    private String versionName;
    private String appName;
    private String apkUrl;
    private String description;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
