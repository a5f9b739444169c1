/*
 * Response type with a code, a msg and a nested data object whose integrals part exposes a single
 * int useAmount.
 */
package com.renvitro.mobileticket.appserver.resultBean;

/**
 * 用户信息（含积分）
 */
public class IdentityUserInfo {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Reaching useAmount means walking getData().getIntegrals().getUseAmount(); each object step
     * is null when that part was never set, and useAmount itself defaults to 0.
     */
    public static class DataBean {
        private IntegralsBean integrals;

        public IntegralsBean getIntegrals() {
            return integrals;
        }
    }

    public static class IntegralsBean {
        private int useAmount;

        public int getUseAmount() {
            return useAmount;
        }
    }
}
