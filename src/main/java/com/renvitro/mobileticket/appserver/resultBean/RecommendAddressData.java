/*
 * Serializable result carrying a DataBean with one address string, stored in the field
 * recommedAddress and reached through getRecommedAddress and setRecommedAddress.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;

public class RecommendAddressData extends BaseResultData implements Serializable  {

    public DataBean data;


    public static class DataBean implements Serializable {

        private String recommedAddress;

        public String getRecommedAddress() {
            return recommedAddress;
        }

        public void setRecommedAddress(String recommedAddress) {
            this.recommedAddress = recommedAddress;
        }
    }
}
