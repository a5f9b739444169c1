/*
 * Serializable holder of one passenger's ticket record: certificate details, passenger name and
 * phone, seat number and barrier, prices, package selection, rebooking links and several integer
 * state codes. Every member is a plain accessor with no checks, so integer flags keep whatever
 * value is set, and unset fields default to null, 0, 0.0 or false. eTicketNumber and eTicketType
 * each have two getter/setter pairs, one spelled with ETicket and one with eTicket. Both pairs
 * read and write the same field, so either spelling sees the other's change. No field is
 * transient, so all of them belong to the serialized form.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;

public class PassengerBean implements Serializable {
    private String certNumber;
    private int certType;
    private String certTypeName;
    private String certificateName;
    private String childName;
    private String eTicketNumber;
    private int eTicketType;
    /**
     * An int rather than a boolean, so setIsAllowRebook accepts any integer; the same holds for
     * isCollect, rebook and the other integer state fields.
     */
    private int isAllowRebook;
    private int isCollect;
    private boolean isChecked; //是否选中为乘车人
    /**
     * originalPrice, packagePrice and surplusAmount are doubles, so decimal amounts are
     * approximate; for example 0.1 + 0.2 evaluates to 0.30000000000000004.
     */
    private double originalPrice;
    /**
     * Held as a String, while ticketId is an int and rebookTicketId a long, so matching an
     * original ticket against either id needs a conversion first.
     */
    private String originalTicketId;
    private int packageId;
    private String packageName;
    private double packagePrice;
    private int packageState;
    private String passengerName;
    private String passengerPhone;
    private int passengerType; //0 乘客是用车客人 1 乘客是随行客人
    private int rebook;
    private long rebookTicketId;
    private String seatNumber;
    private int status;// 状态：1正常，0锁定
    private double surplusAmount;
    private String ticketBarrier;
    /**
     * An int id tops out at 2147483647, whereas rebookTicketId is a long and can hold larger
     * values.
     */
    private int ticketId;
    private int ticketState;
    private int ticketType;
    private String ticketTypeName;

    public String getCertNumber() {
        return certNumber;
    }

    public int getCertType() {
        return certType;
    }

    public String getCertTypeName() {
        return certTypeName;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public String getChildName() {
        return childName;
    }

    /**
     * Upper-case-E accessor; geteTicketNumber further down reads the same field.
     */
    public String getETicketNumber() {
        return eTicketNumber;
    }

    public int getETicketType() {
        return eTicketType;
    }

    public int getIsAllowRebook() {
        return isAllowRebook;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public String getOriginalTicketId() {
        return originalTicketId;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public double getPackagePrice() {
        return packagePrice;
    }

    public int getPackageState() {
        return packageState;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public int getPassengerType() {
        return passengerType;
    }

    public int getRebook() {
        return rebook;
    }

    public long getRebookTicketId() {
        return rebookTicketId;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public int getStatus() {
        return status;
    }

    public double getSurplusAmount() {
        return surplusAmount;
    }

    public String getTicketBarrier() {
        return ticketBarrier;
    }

    public int getTicketId() {
        return ticketId;
    }

    public int getTicketState() {
        return ticketState;
    }

    public int getTicketType() {
        return ticketType;
    }

    public String getTicketTypeName() {
        return ticketTypeName;
    }

    /**
     * Duplicate spelling of getETicketNumber, as geteTicketType below duplicates getETicketType;
     * both pairs return the same two fields.
     */
    public String geteTicketNumber() {
        return eTicketNumber;
    }

    public int geteTicketType() {
        return eTicketType;
    }

    /**
     * Boolean accessor with the is prefix, paired with setChecked, so the bean property name is
     * checked rather than isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setCertNumber(String certNumber) {
        this.certNumber = certNumber;
    }

    public void setCertType(int certType) {
        this.certType = certType;
    }

    public void setCertTypeName(String certTypeName) {
        this.certTypeName = certTypeName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public void setChecked(boolean checked) {
        // The parameter is named checked, so the field isChecked needs no this. qualifier here.
        isChecked = checked;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    /**
     * Writes the same field as seteTicketNumber, so whichever setter runs last decides the stored
     * value.
     */
    public void setETicketNumber(String eTicketNumber) {
        this.eTicketNumber = eTicketNumber;
    }

    public void setETicketType(int eTicketType) {
        this.eTicketType = eTicketType;
    }

    public void setIsAllowRebook(int isAllowRebook) {
        this.isAllowRebook = isAllowRebook;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setOriginalTicketId(String originalTicketId) {
        this.originalTicketId = originalTicketId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackagePrice(double packagePrice) {
        this.packagePrice = packagePrice;
    }

    public void setPackageState(int packageState) {
        this.packageState = packageState;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public void setPassengerType(int passengerType) {
        this.passengerType = passengerType;
    }

    public void setRebook(int rebook) {
        this.rebook = rebook;
    }

    public void setRebookTicketId(long rebookTicketId) {
        this.rebookTicketId = rebookTicketId;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSurplusAmount(double surplusAmount) {
        this.surplusAmount = surplusAmount;
    }

    public void setTicketBarrier(String ticketBarrier) {
        this.ticketBarrier = ticketBarrier;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketState(int ticketState) {
        this.ticketState = ticketState;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public void setTicketTypeName(String ticketTypeName) {
        this.ticketTypeName = ticketTypeName;
    }

    public void seteTicketNumber(String eTicketNumber) {
        this.eTicketNumber = eTicketNumber;
    }

    /**
     * Lower-case-e setter for the same eTicketType field that setETicketType writes.
     */
    public void seteTicketType(int eTicketType) {
        this.eTicketType = eTicketType;
    }
}
