/*
 * Coupon-choice response: besides the inherited code and message it holds a success flag and a
 * DataBean with available and unavailable counts, the coupons split into two lists, and one
 * maxDiscountCoupon. Every nested type is Serializable too, so the whole object graph can go
 * through Java serialization as long as the list instances themselves are serializable. All state
 * sits in private fields reached only through plain getters and setters that add no checks, copies
 * or defaults.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is already inherited from BaseResultData; naming it here changes nothing.
 */
public class ChooseCouponBean extends BaseResultData implements Serializable {

    private DataBean data;
    /**
     * success is separate from the inherited string code; nothing here derives one from the other,
     * and it is false until set.
     */
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean implements Serializable {

        /**
         * available and unavailable are stored values, not computed from availableList and
         * unavailableList; nothing in this class keeps them equal to the list sizes.
         */
        private int available;
        /**
         * A separate reference from both lists; this class does not look it up in availableList.
         */
        private CouponListBean maxDiscountCoupon;
        private int unavailable;
        private List<CouponListBean> availableList;
        private List<CouponListBean> unavailableList;

        public int getAvailable() {
            return available;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this bean; null
         * until set.
         */
        public List<CouponListBean> getAvailableList() {
            return availableList;
        }

        public CouponListBean getMaxDiscountCoupon() {
            return maxDiscountCoupon;
        }

        public int getUnavailable() {
            return unavailable;
        }

        public List<CouponListBean> getUnavailableList() {
            return unavailableList;
        }

        public void setAvailable(int available) {
            this.available = available;
        }

        /**
         * Keeps the passed list reference without copying it, so the caller's later changes to
         * that list are seen here.
         */
        public void setAvailableList(List<CouponListBean> availableList) {
            this.availableList = availableList;
        }

        public void setMaxDiscountCoupon(CouponListBean maxDiscountCoupon) {
            this.maxDiscountCoupon = maxDiscountCoupon;
        }

        public void setUnavailable(int unavailable) {
            this.unavailable = unavailable;
        }

        public void setUnavailableList(List<CouponListBean> unavailableList) {
            this.unavailableList = unavailableList;
        }

        /**
         * Static nested, so entries need no enclosing DataBean; both lists and the max-discount
         * slot hold this shape.
         */
        public static class CouponListBean implements Serializable {

            private int batchId;
            private String batchNo;
            private String bonusMainName;
            private int conditionAmount;
            private int couponAmount;
            private String couponDiscountType;
            private String couponId;
            private int couponLine;
            private int couponMode;
            private String couponName;
            private String couponPeriod;
            private String couponTips;
            private String couponType;
            private String days;
            /**
             * realityAmount and residueAmount are long while conditionAmount and couponAmount are
             * int; their units are not fixed by this class.
             */
            private long realityAmount;
            private long residueAmount;
            private int status;
            private String templateType;
            private int userId;
            /**
             * validityStart and validityEnd default to 0 when unset; no check here keeps start
             * before end.
             */
            private long validityEnd;
            private long validityStart;
            private int validityType;
            /**
             * The only boolean on a coupon; its accessors are named isChoose and setChoose rather
             * than after the field, and it is false on a new object.
             */
            private boolean isChoose;

            public int getBatchId() {
                return batchId;
            }

            public String getBatchNo() {
                return batchNo;
            }

            public String getBonusMainName() {
                return bonusMainName;
            }

            public int getConditionAmount() {
                return conditionAmount;
            }

            public int getCouponAmount() {
                return couponAmount;
            }

            public String getCouponDiscountType() {
                return couponDiscountType;
            }

            public String getCouponId() {
                return couponId;
            }

            public int getCouponLine() {
                return couponLine;
            }

            public int getCouponMode() {
                return couponMode;
            }

            public String getCouponName() {
                return couponName;
            }

            public String getCouponPeriod() {
                return couponPeriod;
            }

            public String getCouponTips() {
                return couponTips;
            }

            public String getCouponType() {
                return couponType;
            }

            public String getDays() {
                return days;
            }

            public long getRealityAmount() {
                return realityAmount;
            }

            public long getResidueAmount() {
                return residueAmount;
            }

            public int getStatus() {
                return status;
            }

            public String getTemplateType() {
                return templateType;
            }

            public int getUserId() {
                return userId;
            }

            public long getValidityEnd() {
                return validityEnd;
            }

            public long getValidityStart() {
                return validityStart;
            }

            public int getValidityType() {
                return validityType;
            }

            public boolean isChoose() {
                return isChoose;
            }

            public void setBatchId(int batchId) {
                this.batchId = batchId;
            }

            public void setBatchNo(String batchNo) {
                this.batchNo = batchNo;
            }

            public void setBonusMainName(String bonusMainName) {
                this.bonusMainName = bonusMainName;
            }

            /**
             * The parameter is named choose and the field isChoose, so the assignment without this
             * still reaches the field.
             */
            public void setChoose(boolean choose) {
                isChoose = choose;
            }

            public void setConditionAmount(int conditionAmount) {
                this.conditionAmount = conditionAmount;
            }

            public void setCouponAmount(int couponAmount) {
                this.couponAmount = couponAmount;
            }

            public void setCouponDiscountType(String couponDiscountType) {
                this.couponDiscountType = couponDiscountType;
            }

            public void setCouponId(String couponId) {
                this.couponId = couponId;
            }

            public void setCouponLine(int couponLine) {
                this.couponLine = couponLine;
            }

            public void setCouponMode(int couponMode) {
                this.couponMode = couponMode;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public void setCouponPeriod(String couponPeriod) {
                this.couponPeriod = couponPeriod;
            }

            public void setCouponTips(String couponTips) {
                this.couponTips = couponTips;
            }

            public void setCouponType(String couponType) {
                this.couponType = couponType;
            }

            public void setDays(String days) {
                this.days = days;
            }

            /**
             * Accepts any long, including negative values, with no validation.
             */
            public void setRealityAmount(long realityAmount) {
                this.realityAmount = realityAmount;
            }

            public void setResidueAmount(long residueAmount) {
                this.residueAmount = residueAmount;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTemplateType(String templateType) {
                this.templateType = templateType;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            /**
             * Stored as given, with no check against validityStart.
             */
            public void setValidityEnd(long validityEnd) {
                this.validityEnd = validityEnd;
            }

            public void setValidityStart(long validityStart) {
                this.validityStart = validityStart;
            }

            /**
             * Stored as given; this class attaches no meaning to validityType values.
             */
            public void setValidityType(int validityType) {
                this.validityType = validityType;
            }
        }
    }

}
