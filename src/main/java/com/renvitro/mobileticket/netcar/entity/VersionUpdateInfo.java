/*
 * Holds one app version-update record: a version code, its update text and an update type. These
 * are set through the constructor and can be changed by setters. It is Serializable, so it can be
 * passed whole, for example as an Intent or Bundle extra.
 */
package com.renvitro.mobileticket.netcar.entity;

import java.io.Serializable;

public class VersionUpdateInfo implements Serializable{
    private int code;//版本号
    private String updateInfo;//更新信息
    private int updateType;//更新类型


    public VersionUpdateInfo(int code, String updateInfo, int updateType) {
        this.code = code;
        this.updateInfo = updateInfo;
        this.updateType = updateType;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}
