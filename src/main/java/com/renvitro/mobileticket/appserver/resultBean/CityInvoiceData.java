/*
 * Adds a read-only success flag to the base result data.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class CityInvoiceData extends BaseResultData {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
