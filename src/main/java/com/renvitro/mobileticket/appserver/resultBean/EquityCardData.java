/*
 * Holds one equity-card record returned as a result. The outer class adds a data record and its
 * own success flag to BaseResultData, and overrides getMsg/setMsg to read and write the inherited
 * msg field directly. DataBean is a flat set of fifty fields covering the card's issue, holder,
 * purchase and redemption details, each with a plain getter and setter and no validation. Many
 * fields are typed Object, so their runtime type is whatever was stored, and callers must check it
 * before use.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class EquityCardData extends BaseResultData {

    /**
     * Null until setData is called, so readers must check it before touching DataBean.
     */
    private DataBean data;
    /**
     * Declared in this class as a primitive boolean, so it reads false unless set to true.
     */
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Reads the msg field inherited from BaseResultData, which must be visible to this subclass
     * for this line to compile; the result is the raw field value, null included.
     */
    @Override
    public String getMsg() {
        return msg;
    }

    /**
     * Writes the same inherited field, so getMsg returns exactly the value stored here.
     */
    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested class, created without an EquityCardData instance; numeric fields start at 0,
     * and String and Object fields start at null.
     */
    public static class DataBean {

        /**
         * Typed Object, like the other Object fields below, so any value can be stored. Callers
         * need an instanceof check before casting, because a wrong cast fails with
         * ClassCastException where the value is used.
         */
        private Object advertisePicture;
        private int authcCount;
        /**
         * benefitCreateTime, purchaseTime and redeemTime are longs that read 0 when unset. By
         * contrast, benefitUpdateTime, expireTime, givenTime and orderOvertime are Objects that
         * read null, so the two groups signal absence differently.
         */
        private long benefitCreateTime;
        private Object benefitEditOperator;
        private int benefitType;
        private Object benefitUpdateTime;
        private Object bonusBenefits;
        private String bonusCode;
        /**
         * bonusId and bonusMainId are separate ints; nothing here ties one to the other.
         */
        private int bonusId;
        private int bonusMainId;
        private String bonusName;
        /**
         * bonusStatus and status are two independent int codes; this class gives no meaning to
         * their values and keeps no link between them.
         */
        private int bonusStatus;
        private String contentPicture;
        private String coverPicture;
        private String createOperator;
        /**
         * currentPrice and originPrice are ints, unlike the double prices in the other result
         * beans, so no fractional part can be stored; nothing here checks one against the other.
         */
        private int currentPrice;
        /**
         * durationDays and eachLimit are plain ints with no range checks, so negative values are
         * stored as given.
         */
        private int durationDays;
        private int eachLimit;
        private Object expireTime;
        private Object givenOperator;
        private Object givenTime;
        private Object givenType;
        /**
         * holdUserId, holdUserName and holdUserPhone are set separately, so nothing here keeps
         * them consistent with each other.
         */
        private int holdUserId;
        private String holdUserName;
        private String holdUserPhone;
        /**
         * issueInitTotal, issueOwner and issueSurplus are independent ints, and no setter
         * recomputes one from the others. For example, lowering issueSurplus from 10 to 9 leaves
         * issueInitTotal unchanged.
         */
        private int issueInitTotal;
        private int issueOwner;
        private int issueSurplus;
        /**
         * The order id is held twice: orderId as a long that defaults to 0, and orderIdStr as an
         * Object that defaults to null. Neither setter touches the other field.
         */
        private long orderId;
        private Object orderIdStr;
        private Object orderOvertime;
        private int originPrice;
        private Object purchaseChannel;
        private int purchaseId;
        private String purchaseName;
        private String purchasePhone;
        /**
         * purchaseSource is an int code with no meaning assigned in this class, and it defaults to
         * 0 like the other purchase ints.
         */
        private int purchaseSource;
        private long purchaseTime;
        /**
         * Among the redeem fields, only redeemTime is primitive, so it reads 0 when unset while
         * redeemChannel, redeemLinkPhone, redeemOperator and redeemType read null.
         */
        private Object redeemChannel;
        private Object redeemLinkPhone;
        private Object redeemOperator;
        private long redeemTime;
        private Object redeemType;
        /**
         * relateAdvertisePicture, relateAdvertiseType and relateAdvertiseUrl are three untyped
         * values set independently; no check ties them together.
         */
        private Object relateAdvertisePicture;
        private Object relateAdvertiseType;
        private Object relateAdvertiseUrl;
        private String serialNumber;
        /**
         * Stored as given; this class applies no ordering based on it.
         */
        private int sortNumber;
        private int status;
        private String thumbnailPicture;

        public Object getAdvertisePicture() {
            return advertisePicture;
        }

        public void setAdvertisePicture(Object advertisePicture) {
            this.advertisePicture = advertisePicture;
        }

        public int getAuthcCount() {
            return authcCount;
        }

        public void setAuthcCount(int authcCount) {
            this.authcCount = authcCount;
        }

        public long getBenefitCreateTime() {
            return benefitCreateTime;
        }

        public void setBenefitCreateTime(long benefitCreateTime) {
            this.benefitCreateTime = benefitCreateTime;
        }

        public Object getBenefitEditOperator() {
            return benefitEditOperator;
        }

        public void setBenefitEditOperator(Object benefitEditOperator) {
            this.benefitEditOperator = benefitEditOperator;
        }

        public int getBenefitType() {
            return benefitType;
        }

        public void setBenefitType(int benefitType) {
            this.benefitType = benefitType;
        }

        public Object getBenefitUpdateTime() {
            return benefitUpdateTime;
        }

        public void setBenefitUpdateTime(Object benefitUpdateTime) {
            this.benefitUpdateTime = benefitUpdateTime;
        }

        public Object getBonusBenefits() {
            return bonusBenefits;
        }

        public void setBonusBenefits(Object bonusBenefits) {
            this.bonusBenefits = bonusBenefits;
        }

        public String getBonusCode() {
            return bonusCode;
        }

        public void setBonusCode(String bonusCode) {
            this.bonusCode = bonusCode;
        }

        public int getBonusId() {
            return bonusId;
        }

        public void setBonusId(int bonusId) {
            this.bonusId = bonusId;
        }

        public int getBonusMainId() {
            return bonusMainId;
        }

        public void setBonusMainId(int bonusMainId) {
            this.bonusMainId = bonusMainId;
        }

        public String getBonusName() {
            return bonusName;
        }

        public void setBonusName(String bonusName) {
            this.bonusName = bonusName;
        }

        public int getBonusStatus() {
            return bonusStatus;
        }

        public void setBonusStatus(int bonusStatus) {
            this.bonusStatus = bonusStatus;
        }

        public String getContentPicture() {
            return contentPicture;
        }

        public void setContentPicture(String contentPicture) {
            this.contentPicture = contentPicture;
        }

        public String getCoverPicture() {
            return coverPicture;
        }

        public void setCoverPicture(String coverPicture) {
            this.coverPicture = coverPicture;
        }

        public String getCreateOperator() {
            return createOperator;
        }

        public void setCreateOperator(String createOperator) {
            this.createOperator = createOperator;
        }

        public int getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(int currentPrice) {
            this.currentPrice = currentPrice;
        }

        public int getDurationDays() {
            return durationDays;
        }

        public void setDurationDays(int durationDays) {
            this.durationDays = durationDays;
        }

        public int getEachLimit() {
            return eachLimit;
        }

        public void setEachLimit(int eachLimit) {
            this.eachLimit = eachLimit;
        }

        /**
         * Returns null when never set, with no 0 fallback like the long time fields have.
         */
        public Object getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(Object expireTime) {
            this.expireTime = expireTime;
        }

        public Object getGivenOperator() {
            return givenOperator;
        }

        public void setGivenOperator(Object givenOperator) {
            this.givenOperator = givenOperator;
        }

        public Object getGivenTime() {
            return givenTime;
        }

        public void setGivenTime(Object givenTime) {
            this.givenTime = givenTime;
        }

        public Object getGivenType() {
            return givenType;
        }

        public void setGivenType(Object givenType) {
            this.givenType = givenType;
        }

        public int getHoldUserId() {
            return holdUserId;
        }

        public void setHoldUserId(int holdUserId) {
            this.holdUserId = holdUserId;
        }

        public String getHoldUserName() {
            return holdUserName;
        }

        public void setHoldUserName(String holdUserName) {
            this.holdUserName = holdUserName;
        }

        public String getHoldUserPhone() {
            return holdUserPhone;
        }

        public void setHoldUserPhone(String holdUserPhone) {
            this.holdUserPhone = holdUserPhone;
        }

        public int getIssueInitTotal() {
            return issueInitTotal;
        }

        public void setIssueInitTotal(int issueInitTotal) {
            this.issueInitTotal = issueInitTotal;
        }

        public int getIssueOwner() {
            return issueOwner;
        }

        public void setIssueOwner(int issueOwner) {
            this.issueOwner = issueOwner;
        }

        public int getIssueSurplus() {
            return issueSurplus;
        }

        public void setIssueSurplus(int issueSurplus) {
            this.issueSurplus = issueSurplus;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        /**
         * Comes back as Object, so a String stored through setOrderIdStr has to be cast, as in
         * (String) getOrderIdStr(), and it is not derived from getOrderId.
         */
        public Object getOrderIdStr() {
            return orderIdStr;
        }

        public void setOrderIdStr(Object orderIdStr) {
            this.orderIdStr = orderIdStr;
        }

        public Object getOrderOvertime() {
            return orderOvertime;
        }

        public void setOrderOvertime(Object orderOvertime) {
            this.orderOvertime = orderOvertime;
        }

        public int getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(int originPrice) {
            this.originPrice = originPrice;
        }

        public Object getPurchaseChannel() {
            return purchaseChannel;
        }

        public void setPurchaseChannel(Object purchaseChannel) {
            this.purchaseChannel = purchaseChannel;
        }

        public int getPurchaseId() {
            return purchaseId;
        }

        public void setPurchaseId(int purchaseId) {
            this.purchaseId = purchaseId;
        }

        public String getPurchaseName() {
            return purchaseName;
        }

        public void setPurchaseName(String purchaseName) {
            this.purchaseName = purchaseName;
        }

        public String getPurchasePhone() {
            return purchasePhone;
        }

        public void setPurchasePhone(String purchasePhone) {
            this.purchasePhone = purchasePhone;
        }

        public int getPurchaseSource() {
            return purchaseSource;
        }

        public void setPurchaseSource(int purchaseSource) {
            this.purchaseSource = purchaseSource;
        }

        public long getPurchaseTime() {
            return purchaseTime;
        }

        public void setPurchaseTime(long purchaseTime) {
            this.purchaseTime = purchaseTime;
        }

        public Object getRedeemChannel() {
            return redeemChannel;
        }

        public void setRedeemChannel(Object redeemChannel) {
            this.redeemChannel = redeemChannel;
        }

        public Object getRedeemLinkPhone() {
            return redeemLinkPhone;
        }

        public void setRedeemLinkPhone(Object redeemLinkPhone) {
            this.redeemLinkPhone = redeemLinkPhone;
        }

        public Object getRedeemOperator() {
            return redeemOperator;
        }

        public void setRedeemOperator(Object redeemOperator) {
            this.redeemOperator = redeemOperator;
        }

        public long getRedeemTime() {
            return redeemTime;
        }

        public void setRedeemTime(long redeemTime) {
            this.redeemTime = redeemTime;
        }

        public Object getRedeemType() {
            return redeemType;
        }

        public void setRedeemType(Object redeemType) {
            this.redeemType = redeemType;
        }

        public Object getRelateAdvertisePicture() {
            return relateAdvertisePicture;
        }

        public void setRelateAdvertisePicture(Object relateAdvertisePicture) {
            this.relateAdvertisePicture = relateAdvertisePicture;
        }

        public Object getRelateAdvertiseType() {
            return relateAdvertiseType;
        }

        public void setRelateAdvertiseType(Object relateAdvertiseType) {
            this.relateAdvertiseType = relateAdvertiseType;
        }

        public Object getRelateAdvertiseUrl() {
            return relateAdvertiseUrl;
        }

        public void setRelateAdvertiseUrl(Object relateAdvertiseUrl) {
            this.relateAdvertiseUrl = relateAdvertiseUrl;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public int getSortNumber() {
            return sortNumber;
        }

        public void setSortNumber(int sortNumber) {
            this.sortNumber = sortNumber;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getThumbnailPicture() {
            return thumbnailPicture;
        }

        public void setThumbnailPicture(String thumbnailPicture) {
            this.thumbnailPicture = thumbnailPicture;
        }
    }
}
