/*
 * Carries the largest number of images one selection may return; it is built through Builder and
 * read by PhotoSelectActivity, and the Builder default of 1 means single selection.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.galleryfinal;

public class FunctionConfig {
    private int maxSize;

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private int maxSize = 1;

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public FunctionConfig build() {
            FunctionConfig config = new FunctionConfig();
            config.maxSize = maxSize;
            return config;
        }
    }
}
