/*
 * Holds the parsed version-check answer; UpdateManager fills targetPath afterwards with the
 * activity's external cache directory, where the apk is saved.
 */
package com.renvitro.mobileticket.updateview;

import java.io.Serializable;

/**
 * The version check's answer (uc/app_version data): whether a newer version exists and where its apk is.
 */
public class UpdateAppBean implements Serializable {
    private String update;
    private String newVersion;
    private String apkFileUrl;
    private String updateLog;
    private boolean constraint;
    private boolean onlyWifi;
    private String targetPath;

    public boolean isUpdate() {
        // Case-insensitive, so "yes" and "YES" count; a missing value is false because
        // equalsIgnoreCase returns false for null.
        return "Yes".equalsIgnoreCase(update);
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }
}
