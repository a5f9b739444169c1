/*
 * Carries two int counters in a DataBean, which is reached through the public data field. That
 * field has no getter or setter, so callers read and assign it directly and must check it for
 * null.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class CouponNumData extends BaseResultData {

    public DataBean data;

    public static class DataBean {
        /**
         * Primitive ints that read 0 until set.
         */
        private int bonusCount;
        private int couponCount;

        public int getBonusCount() {
            return bonusCount;
        }

        public void setBonusCount(int bonusCount) {
            this.bonusCount = bonusCount;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

    }
}
