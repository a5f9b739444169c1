/*
 * Carries one price computation result: a DataBean whose amount and serverAmount are Strings,
 * alongside a list of PriceItemBean entries and a prompt text. Nothing here parses or totals these
 * values.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class ComputePriceData extends BaseResultData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unlike the nested types in ChooseFlightData, this one does not implement Serializable.
     */
    public static class DataBean {
        /**
         * Kept as text, so any numeric use needs parsing by the caller, for example new
         * BigDecimal("12.50"), which throws NumberFormatException on malformed input.
         */
        private String amount;
        private String serverAmount;
        private List<PriceItemBean> priceItem;
        private String rebootPrompt;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getServerAmount() {
            return serverAmount;
        }

        public void setServerAmount(String serverAmount) {
            this.serverAmount = serverAmount;
        }

        public List<PriceItemBean> getPriceItem() {
            return priceItem;
        }

        public void setPriceItem(List<PriceItemBean> priceItem) {
            this.priceItem = priceItem;
        }

        public String getRebootPrompt() {
            return rebootPrompt;
        }

        public void setRebootPrompt(String rebootPrompt) {
            this.rebootPrompt = rebootPrompt;
        }

    }
}
