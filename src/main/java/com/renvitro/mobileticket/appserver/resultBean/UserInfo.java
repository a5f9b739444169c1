/*
 * Keeps a user's account details and permission flags as private fields behind getters and
 * setters, with no checks on what is stored. The permission flags are Strings rather than
 * booleans, so callers must compare text. The values that mean a permission is granted are not set
 * here.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {
    /**
     * Kept as a String, so an id with leading zeros or letters is stored unchanged.
     */
    private String busCenter;//运管中心id
    private String busRole;
    private String userName;//用户名.
    /**
     * Each has-prefixed flag below is independent; setting one does not change any other.
     */
    private String hasDrivermanage;//司机管理标识
    /**
     * hasAirDrivermanage and hasAirDispatcher are separate fields beside the plain flags and are
     * not derived from them.
     */
    private String hasAirDrivermanage;
    private String hasDaigouSell;//代购卖票模块
    private String hasDispatcher;//调度权限
    private String hasAirDispatcher;//空车调度权限
    private String hasJieBoOrder;
    /**
     * The one numeric field; as an int it reads 0 until setLetterCount is called.
     */
    private int letterCount;

    public String getBusCenter() {
        return busCenter;
    }

    public void setBusCenter(String busCenter) {
        this.busCenter = busCenter;
    }

    public String getBusRole() {
        return busRole;
    }

    public void setBusRole(String busRole) {
        this.busRole = busRole;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHasDrivermanage() {
        return hasDrivermanage;
    }

    public void setHasDrivermanage(String hasDrivermanage) {
        this.hasDrivermanage = hasDrivermanage;
    }

    public String getHasAirDrivermanage() {
        return hasAirDrivermanage;
    }

    public void setHasAirDrivermanage(String hasAirDrivermanage) {
        this.hasAirDrivermanage = hasAirDrivermanage;
    }

    public String getHasDaigouSell() {
        return hasDaigouSell;
    }

    public void setHasDaigouSell(String hasDaigouSell) {
        this.hasDaigouSell = hasDaigouSell;
    }

    public String getHasDispatcher() {
        return hasDispatcher;
    }

    public void setHasDispatcher(String hasDispatcher) {
        this.hasDispatcher = hasDispatcher;
    }

    public String getHasAirDispatcher() {
        return hasAirDispatcher;
    }

    public void setHasAirDispatcher(String hasAirDispatcher) {
        this.hasAirDispatcher = hasAirDispatcher;
    }

    public String getHasJieBoOrder() {
        return hasJieBoOrder;
    }

    public void setHasJieBoOrder(String hasJieBoOrder) {
        this.hasJieBoOrder = hasJieBoOrder;
    }

    public int getLetterCount() {
        return letterCount;
    }

    public void setLetterCount(int letterCount) {
        this.letterCount = letterCount;
    }
}
