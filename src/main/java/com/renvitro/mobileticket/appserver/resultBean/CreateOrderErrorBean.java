/*
 * Adds an errorData object holding a list of integer ticket type codes and one transformTicketType
 * int. errorData stays null until setErrorData runs, so callers must check it before reading
 * either value.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class CreateOrderErrorBean extends BaseResultData {

    private ErrorDataBean errorData;

    public ErrorDataBean getErrorData() {
        return errorData;
    }

    public void setErrorData(ErrorDataBean errorData) {
        this.errorData = errorData;
    }

    public static class ErrorDataBean {
        /**
         * Boxed Integers, so a null element is allowed in the list, and unboxing it into an int
         * throws NullPointerException.
         */
        private List<Integer> ticketType;
        private int transformTicketType;

        public List<Integer> getTicketType() {
            return ticketType;
        }

        public void setTicketType(List<Integer> ticketType) {
            this.ticketType = ticketType;
        }

        public int getTransformTicketType() {
            return transformTicketType;
        }

        public void setTransformTicketType(int transformTicketType) {
            this.transformTicketType = transformTicketType;
        }
    }
}
