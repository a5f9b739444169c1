/*
 * A Serializable record of one coupon: ids, type, linked order id, total and discount amounts as
 * doubles, the available count, a batch number and a list of coupon lines. It has getters and
 * setters only.
 */
package com.renvitro.mobileticket.netcar.entity;

import java.io.Serializable;
import java.util.List;

public class CouponInfo implements Serializable {

    private int couponId;
    private String couponType;
    private String orderId;
    private int batchId;
    /**
     * Money amounts are doubles, so values such as 0.1 are held only approximately and sums can
     * drift by small fractions.
     */
    private double totalMoney;
    private double discountMoney;
    private int availableNum;
    private String batchNo;
    /**
     * The element type is left open, so callers must cast the items. For the object to serialize,
     * the list and its items must also be serializable.
     */
    private List<?> couponLines;

    public int getAvailableNum() {
        return availableNum;
    }

    public int getBatchId() {
        return batchId;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public int getCouponId() {
        return couponId;
    }

    public List<?> getCouponLines() {
        return couponLines;
    }

    public String getCouponType() {
        return couponType;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setAvailableNum(int availableNum) {
        this.availableNum = availableNum;
    }

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCouponLines(List<?> couponLines) {
        this.couponLines = couponLines;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }
}
